/*
 * Checks the loaded vocabulary after a home launch: the theme count, the valid words per theme for
 * the current destination, a few translations, and the ten-word beginner list. It then checks how
 * switching the destination changes them.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

	@Test
	public void loadGivesThemesWordsAndScreenWords() {
		AppRun.home();
		assertEquals(51, MaClassListMots.nbr_categorie());
		// Counts are read from the last refresh, so the refresh runs again after the destination
		// changes below.
		MaClassListMots.rafraichir_comptage_mots_categories();
		assertEquals(52, MaClassListMots.nbr_mot_valide_categoies(22));      // fruits
		assertEquals(21, MaClassListMots.nbr_mot_valide_categoies(31));      // days
		assertEquals(118, MaClassListMots.nbr_mot_valide_categoies(36));     // irregular verbs, towards English
		assertEquals(15, MaClassListMots.nbr_mot_valide_categoies(41));      // a quiz
		assertEquals("Start", MaClassListMots.Traduire_Mot_table_Langue(MyClassLib.NUM_MOT___START, 1));
		assertEquals("Fruits", MaClassListMots.Traduire_Categorie_table2(22, 1));

		MyClassLib.set_langue_destination(2);                                // Spanish: no verbs, no quizzes
		MaClassListMots.rafraichir_comptage_mots_categories();
		assertEquals(0, MaClassListMots.nbr_mot_valide_categoies(36));
		assertEquals(0, MaClassListMots.nbr_mot_valide_categoies(41));
		assertEquals(52, MaClassListMots.nbr_mot_valide_categoies(22));
	}

	@Test
	public void liteStartListAsksTheTenBeginnerWordsAndNoWordMissingInTheDestination() {
		AppRun.home();
		MaClassListMots.Creation_List10Mots();
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < MaClassListMots.Compteur_List10Mots(); i++) ids.add(MaClassListMots.List10Mots(i).IdMot());
		// The ids are compared as a set, so the order of the ten words does not matter.
		assertEquals(new HashSet<>(Arrays.asList(1436, 543, 533, 545, 1411, 549, 547, 546, 539, 556)), ids);

		MyClassLib.set_langue_destination(3);                                // Italian: no word has it
		// The list is rebuilt for the new destination and comes out empty.
		MaClassListMots.Creation_List10Mots();
		assertEquals(0, MaClassListMots.Compteur_List10Mots());
	}
}
