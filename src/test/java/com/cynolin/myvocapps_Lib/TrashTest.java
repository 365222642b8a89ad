/*
 * Drives the trash screen through Robolectric. open() goes home, passes the tutorial, taps cell 3
 * and launches PoubelleViewController. The helpers click a list button, tick rows in the dialog it
 * shows, and press OK to apply the ticks. The tests read the screen's static lists and index
 * arrays, so each check follows the rebuild that OK or a theme pick triggers. A trashed word is
 * also checked in its stored record, and again after a fresh home launch reloads the words.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Words and trash: home cell 3, PoubelleViewController. */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {

	/** AppRun.home(), then home cell 3. */
	static PoubelleViewController open() {
		return screen().get();
	}

	/** open(), with the screen's controller. */
	private static ActivityController<PoubelleViewController> screen() {
		ViewController home = AppRun.home();
		AppRun.started(home);                                               // the first-run tutorial
		AppRun.tapHomeCell(home, 3);
		// Returns the controller, not the activity, so a test can destroy the screen later, as the
		// exit test does.
		return AppRun.launch(home, PoubelleViewController.class);
	}

	/** Taps a list button of the screen and returns the list dialog it opens. */
	private static AlertDialog list(PoubelleViewController p, int button) {
		p.findViewById(button).performClick();
		// Idling the main looper runs what the click posted, so the dialog is shown before the
		// latest one is fetched.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Rows are positions in the dialog's list and are clicked in the given order; the looper is
	 * idled once, after the last click.
	 */
	private static void tick(AlertDialog list, int... rows) {
		for (int r : rows) shadowOf(list).clickOnItem(r);
		ShadowLooper.idleMainLooper();
	}

	private static void ok(PoubelleViewController p) {
		p.findViewById(R.id.Icone_OK).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(PoubelleViewController p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	/** The trash flag of user 0 in the word's stored record (5 weights, 5 trash flags, ...). */
	private static String storedTrashFlag(PoubelleViewController p, MaClassMot mot) {
		// Fields are tab separated. A word with no record gives an empty string, whose split has
		// one field, so index 5 throws and the test fails.
		String data = p.getSharedPreferences("Config_Fichier_voca_Flash", 0).getString(mot.IdMot() + "_data_mot", "");
		return data.split("\t")[5];
	}

	@Test
	public void twoTickedWordsGoToTheTrashAndOneComesBackStoredAcrossRestart() {
		PoubelleViewController p = open();
		assertEquals("       Fruits", text(p, R.id.spinner_categorie));
		assertEquals(52, PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre);
		assertEquals(0, PoubelleViewController.dialiog_liste_poubelle.nbr_elt_fenetre);
		assertFalse(p.findViewById(R.id.spinner_liste_poubelle).isClickable());   // empty trash list is off

		AlertDialog valides = list(p, R.id.spinner_liste_mots);
		assertEquals(52, valides.getListView().getAdapter().getCount());
		tick(valides, 0, 1);
		assertEquals("2", text(p, R.id.spinner_liste_mots));
		assertEquals(View.VISIBLE, p.findViewById(R.id.poubelle).getVisibility());
		valides.dismiss();
		// These are read before OK, while rows 0 and 1 of the index array are still the two ticked
		// words; OK rebuilds the lists.
		MaClassMot a = MaClassListMots.ListMots(PoubelleViewController.index_dans_list_mot_valide[0]);
		MaClassMot b = MaClassListMots.ListMots(PoubelleViewController.index_dans_list_mot_valide[1]);
		ok(p);

		assertFalse(a.mot_pas_en_poubelle());
		assertFalse(b.mot_pas_en_poubelle());
		// 52 valid words minus the 2 ticked ones leaves 50, and the trash list holds those 2.
		assertEquals(50, PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre);
		assertEquals(2, PoubelleViewController.dialiog_liste_poubelle.nbr_elt_fenetre);
		assertEquals("2", text(p, R.id.label_mots_poubelle));
		assertEquals("", text(p, R.id.spinner_liste_mots));                  // the ticks are cleared
		// "1" marks the word as trashed in the saved record; after it is restored below, the flag
		// is "0".
		assertEquals("1", storedTrashFlag(p, a));

		AlertDialog poubelle = list(p, R.id.spinner_liste_poubelle);
		assertEquals(2, poubelle.getListView().getAdapter().getCount());
		// The order of the trash rows is not assumed: row 0 is ticked if its word is a, otherwise
		// row 1.
		int rowOfA = MaClassListMots.ListMots(PoubelleViewController.index_dans_list_mot_poubelle[0]) == a ? 0 : 1;
		tick(poubelle, rowOfA);
		assertEquals(View.VISIBLE, p.findViewById(R.id.valide).getVisibility());
		poubelle.dismiss();
		ok(p);

		assertTrue(a.mot_pas_en_poubelle());
		assertEquals(51, PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre);
		assertEquals("1", text(p, R.id.label_mots_poubelle));
		assertEquals("0", storedTrashFlag(p, a));

		// The ids are kept because the words are looked up again by id after the reload; a and b
		// belong to the old load.
		int idA = a.IdMot(), idB = b.IdMot();
		AppRun.home();                                                      // a new process reads the flash
		assertTrue(MaClassListMots.retourne_mot(idA).mot_pas_en_poubelle());
		assertFalse(MaClassListMots.retourne_mot(idB).mot_pas_en_poubelle());
	}

	@Test
	public void menuLanguageSwitchesToSourceAndExitRestoresItAndEndsTheListRefresh() throws Exception {
		ActivityController<PoubelleViewController> screen = screen();
		PoubelleViewController p = screen.get();
		int menu = MyClassLib.langue_menu();
		assertEquals(MyClassLib.langue_destination(), menu);                // English on this device

		AlertDialog langues = list(p, R.id.spinner_langue1);
		assertEquals(2, langues.getListView().getAdapter().getCount());
		tick(langues, 0);                                                   // the source language
		assertEquals(MyClassLib.langue_source(), MyClassLib.langue_menu());
		assertEquals("Fran\u00e7ais", text(p, R.id.spinner_langue1));
		assertEquals("       Les fruits", text(p, R.id.spinner_categorie));
		assertFalse(langues.isShowing());

		p.findViewById(R.id.Icone_EXIT).performClick();
		assertEquals(menu, MyClassLib.langue_menu());
		assertTrue(p.isFinishing());
		// The screen is destroyed through its controller, which is why this test uses screen()
		// instead of open().
		AppRun.destroyEndsTheTimer(screen);
	}

	@Test
	public void themePickedFromTheListAndWordAtMaxWeightIsTrashThatComesBackReset() {
		PoubelleViewController p = open();
		tick(list(p, R.id.spinner_categorie), 1);                           // second row: cereals
		// Row 1 of the theme dialog maps to theme 23, so dialog rows and theme numbers differ.
		assertEquals(23, PoubelleViewController.dialiog_liste_categorie.selection);
		assertEquals("       Cereals", text(p, R.id.spinner_categorie));
		int valid = PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre;
		assertEquals(MaClassListMots.nbr_mot_valide_categoies(23), valid);

		MaClassMot mot = MaClassListMots.ListMots(PoubelleViewController.index_dans_list_mot_valide[0]);
		mot.maj_poids(MyClassLib.POIDS_MAX());                              // fully learnt: counts as trashed
		// Picking the same theme again rebuilds the lists, and only then does the word leave the
		// valid list for the trash.
		tick(list(p, R.id.spinner_categorie), 1);
		assertEquals(valid - 1, PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre);
		assertEquals(1, PoubelleViewController.dialiog_liste_poubelle.nbr_elt_fenetre);

		AlertDialog poubelle = list(p, R.id.spinner_liste_poubelle);
		tick(poubelle, 0);
		poubelle.dismiss();
		ok(p);
		assertTrue(mot.mot_pas_en_poubelle());
		// Coming back from the trash resets the weight from POIDS_MAX to 0.
		assertEquals(0, mot.poids());

		MyClassLib.set_langue_destination(2);                               // irregular verbs only towards English
		// Row 42 maps to theme 36, which has no words towards destination 2. The valid list is
		// therefore empty, and its button is not clickable.
		tick(list(p, R.id.spinner_categorie), 42);
		assertEquals(36, PoubelleViewController.dialiog_liste_categorie.selection);
		assertEquals(0, PoubelleViewController.dialiog_liste_valide.nbr_elt_fenetre);
		assertFalse(p.findViewById(R.id.spinner_liste_mots).isClickable());
	}
}
