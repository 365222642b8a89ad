/*
 * Exercises the edit dialog that the tuning icon of a list row opens, from the
 * PoubelleViewController that TrashTest.open returns. modify clicks a button to show a list
 * dialog, scrolls to a row, clicks that row's icon and returns the newest dialog, which is the
 * edit dialog. Edits change the MaClassMot objects in memory and the Config_Fichier_voca_Flash
 * preferences under the word id plus "_mot". Calling AppRun.home again reloads the vocabulary,
 * which shows what storage kept. The tests cover word text, gender and theme, Reset, theme and
 * own-list names, and the lite limits.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tuning icon of a list row opens ModifViewController. */
@RunWith(RobolectricTestRunner.class)
public class ModifTest {

	/**
	 * Pending main-looper work runs first, so a dialog that a click posted is already the latest
	 * one.
	 */
	private static AlertDialog latest() {
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the list of a button of the screen and taps the tuning icon of one of its rows. */
	private static AlertDialog modify(PoubelleViewController p, int button, int row) {
		p.findViewById(button).performClick();
		ListView list = latest().getListView();
		// setSelection scrolls the row into view; getChildAt counts only visible children, so the
		// row is offset by the first visible position, e.g. row 33 with position 30 first on
		// screen is child 3.
		list.setSelection(row);
		ShadowLooper.idleMainLooper();
		View shown = list.getChildAt(row - list.getFirstVisiblePosition());
		shown.findViewById(R.id.icone_modif).performClick();
		return latest();
	}

	private static EditText field(AlertDialog d, int id) {
		return (EditText) d.findViewById(id);
	}

	private static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static SharedPreferences flash(PoubelleViewController p) {
		// Mode 0 is Context.MODE_PRIVATE, the same file the app stores edits in.
		return p.getSharedPreferences("Config_Fichier_voca_Flash", 0);
	}

	private static MaClassMot firstFruit() {
		// The word at the first entry of index_dans_list_mot_valide, which the tests treat as row
		// 0 of the word list.
		return MaClassListMots.ListMots(PoubelleViewController.index_dans_list_mot_valide[0]);
	}

	@Test
	public void destinationGenderAndThemeChangedAreStoredAndReadBackOnTheNextStart() {
		AppRun.home();
		MyClassLib.set_langue_destination(2);                               // Spanish has genders
		MyClassLib.fixer_choix_langue_level_flash();
		PoubelleViewController p = TrashTest.open();
		MaClassMot mot = firstFruit();
		String source = mot.mot_langue_source();
		assertEquals("f", mot.genre_langue_destination());

		AlertDialog d = modify(p, R.id.spinner_liste_mots, 0);
		assertEquals(source, field(d, R.id.entry_mot1).getText().toString());
		assertEquals(mot.mot_langue_destination(), field(d, R.id.entry_mot2).getText().toString());
		// The dialog opens with the word's gender checked: "f" checks radio_feminin.
		assertTrue(((RadioButton) d.findViewById(R.id.radio_feminin)).isChecked());
		assertEquals(View.INVISIBLE, d.findViewById(R.id.radio_neutre).getVisibility());   // two genders

		field(d, R.id.entry_mot2).setText("frutita");
		d.findViewById(R.id.radio_masculin).performClick();
		// The theme control opens its own list dialog; row 1 is cereals, which the asserts below
		// show to be theme 23.
		d.findViewById(R.id.spinner_categorie).performClick();
		shadowOf(latest()).clickOnItem(1);                                  // cereals
		ShadowLooper.idleMainLooper();
		// One press of the positive button applies text, gender "m" and theme 23 together and
		// marks the word modified.
		press(d, AlertDialog.BUTTON_POSITIVE);

		assertEquals("frutita", mot.mot_langue_destination());
		assertEquals("m", mot.genre_langue_destination());
		assertEquals(23, mot.categorie());
		assertTrue(mot.mot_modified());
		assertNotNull(flash(p).getString(mot.IdMot() + "_mot", null));

		int id = mot.IdMot();
		AppRun.home();                                                      // the vocabulary loads again
		MaClassMot relu = MaClassListMots.retourne_mot(id);
		assertEquals(source, relu.mot_langue_source());
		assertEquals("frutita", relu.mot_langue_destination());
		assertEquals("m", relu.genre_langue_destination());
		assertEquals(23, relu.categorie());
		assertTrue(relu.mot_modified());
	}

	@Test
	public void resetBringsBackTheTextOfTheFile() {
		PoubelleViewController p = TrashTest.open();
		MaClassMot mot = firstFruit();
		String file = mot.mot_langue_destination();
		mot.maj_poids(7);                                                  // progress made on the word
		AlertDialog d = modify(p, R.id.spinner_liste_mots, 0);
		field(d, R.id.entry_mot2).setText("fruity");
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("fruity", mot.mot_langue_destination());

		d = modify(p, R.id.spinner_liste_mots, 0);
		assertEquals("fruity", field(d, R.id.entry_mot2).getText().toString());
		// The neutral button is Reset: the text comes back from the vocabulary file, the modified
		// flag clears and the stored key is removed.
		press(d, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(file, mot.mot_langue_destination());
		assertFalse(mot.mot_modified());
		assertFalse(flash(p).contains(mot.IdMot() + "_mot"));

		int id = mot.IdMot();
		AppRun.home();
		assertEquals(file, MaClassListMots.retourne_mot(id).mot_langue_destination());
		assertEquals(7, MaClassListMots.retourne_mot(id).poids());           // Reset keeps it
	}

	@Test
	public void themeRenamedAndOwnListRenamedOnBothSides() {
		PoubelleViewController p = TrashTest.open();
		// Row 0 of the theme list is fruits, and for a theme name the dialog hides the gender and
		// theme controls.
		AlertDialog d = modify(p, R.id.spinner_categorie, 0);              // fruits
		assertEquals("Les fruits", field(d, R.id.entry_mot1).getText().toString());
		assertEquals("Fruits", field(d, R.id.entry_mot2).getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.radioGroup_genre).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.spinner_categorie).getVisibility());
		field(d, R.id.entry_mot2).setText("Fresh fruit");
		press(d, AlertDialog.BUTTON_POSITIVE);
		// Only the destination side changed, and that is the name shown in the menu language.
		assertEquals("Fresh fruit", MaClassListMots.Traduire_Categorie_table_langue_menu(22));

		d = modify(p, R.id.spinner_categorie, 33);                          // the user's own list 0
		// An own list has only the source field; its name is the source text of word 0, which also
		// serves as the list's theme name.
		assertEquals(View.GONE, field(d, R.id.entry_mot2).getVisibility());
		field(d, R.id.entry_mot1).setText("Verbs");
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Verbs", MaClassListMots.ListMots(0).mot_langue_source());
		assertEquals("Verbs", MaClassListMots.Traduire_Categorie_table_langue_menu(0));

		AppRun.home();
		assertEquals("Fresh fruit", MaClassListMots.Traduire_Categorie_table_langue_menu(22));
		assertEquals("Verbs", MaClassListMots.Traduire_Categorie_table_langue_menu(0));
	}

	@Test
	public void aThemeNameKeptAsItIsKeepsTheQuizMarkThatTheFrenchSlotHolds() {
		AppRun.home();
		MyClassLib.set_langue_source(1);                                    // English to French
		MyClassLib.set_langue_destination(0);
		MyClassLib.fixer_choix_langue_level_flash();
		PoubelleViewController p = TrashTest.open();
		int row = 0;
		while (MyClassLib.tab_list_categorie(row) != 39) row++;             // an English tense quiz
		// OK with the name unchanged must keep theme 39 a quiz and store nothing for word 39.
		press(modify(p, R.id.spinner_categorie, row), AlertDialog.BUTTON_POSITIVE);
		assertTrue(MaClassListMots.test_categorie_QUIZZ(39));
		assertFalse(flash(p).contains(MaClassListMots.ListMots(39).IdMot() + "_mot"));
	}

	@Test
	public void liteRefusesBothSidesAndEmptyOrUnchangedInputStoresNothing() {
		PoubelleViewController p = TrashTest.open();
		MaClassMot mot = firstFruit();
		String source = mot.mot_langue_source(), destination = mot.mot_langue_destination();
		String key = mot.IdMot() + "_mot";

		AlertDialog d = modify(p, R.id.spinner_liste_mots, 0);
		// Changing both sides at once is refused in lite with a toast, read through
		// ShadowTextToast.
		field(d, R.id.entry_mot1).setText("fruits");
		field(d, R.id.entry_mot2).setText("fruits");
		press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("LITE version: only 1 word can be updated", ShadowToast.getTextOfLatestToast());

		d = modify(p, R.id.spinner_liste_mots, 0);
		// An empty destination is not stored.
		field(d, R.id.entry_mot2).setText("");
		press(d, AlertDialog.BUTTON_POSITIVE);

		d = modify(p, R.id.spinner_liste_mots, 0);
		// OK with nothing changed stores nothing either.
		press(d, AlertDialog.BUTTON_POSITIVE);

		// After all three attempts the word and the preferences are as they were.
		assertEquals(source, mot.mot_langue_source());
		assertEquals(destination, mot.mot_langue_destination());
		assertFalse(flash(p).contains(key));
	}
}
