/*
 * Opens the settings screen from home cell 4 and the About screen from cell 6, changes settings
 * through the real widgets, and checks both the screen and what MyClassLib holds in memory and in
 * storage. The helpers click a view and drain the main looper, choose a row in the list dialog a
 * view opens, move a SeekBar, and read texts and the resource ids behind images. Stored values are
 * read by the setting name plus "__" plus the user index. Values reach storage only on OK, which
 * starts the home screen, while Exit throws away what changed since the screen opened.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** Settings (home cell 4) and the About screen (home cell 6). */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private static ConfigViewController openConfig() {
		ViewController home = AppRun.home();
		// On the first lite run AppRun answers the tutorial's start; the voice check is next.
		AppRun.tapHomeCell(home, 4);
		return AppRun.follow(home, ConfigViewController.class);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Clicks run their listeners at once, but dialogs and posted work only appear once the
		// main looper is idled, and every assert after tap relies on that.
		ShadowLooper.idleMainLooper();
	}

	/** Opens the list dialog behind view id and taps its row. */
	private static void pick(Activity a, int id, int row) {
		tap(a, id);
		// pick relies on each tap opening a new list dialog; otherwise this would be an older
		// dialog and the row click would go to it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(row);
		ShadowLooper.idleMainLooper();
		// Choosing a row must also close the list dialog.
		assertFalse(dialog.isShowing());
	}

	/**
	 * setProgress calls the bar's change listener with fromUser false, which is how the screen
	 * takes up the value without a drag, so no looper run follows.
	 */
	private static void slide(Activity a, int id, int progress) {
		((SeekBar) a.findViewById(id)).setProgress(progress);
	}

	private static int progress(Activity a, int id) {
		return ((SeekBar) a.findViewById(id)).getProgress();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int image(ImageView v) {
		// getCreatedFromResId gives the resource id the drawable was built from, so images compare
		// with R.drawable constants.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static int stored(String key, int user) {
		// Example: stored("difficulty", 0) reads the key difficulty__0 and gives -1 when that key
		// is absent.
		return MyClassLib.lire_int_Config_Fichier_Voca_Flash(key + "__" + user, -1);
	}

	private static void okGoesHome(ConfigViewController c) {
		tap(c, R.id.Icone_OK);
		// getNextStartedActivity takes the newest started intent, which OK must have pointed at
		// ViewController.
		Intent next = shadowOf(c).getNextStartedActivity();
		assertEquals(ViewController.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void okStoresTheUsersSettingsAndReadsThemBack() {
		// Italian gets a voice in the speech shadow, so choosing it as destination turns sound on
		// by itself.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ITALIAN);
		ConfigViewController c = openConfig();
		int user = MyClassLib.user();
		slide(c, R.id.seekBar_level, 3);
		slide(c, R.id.seekBar_temps, 4);
		slide(c, R.id.seekBar_terre_jour, 5);
		pick(c, R.id.spinner_langue1, 4);	// Deutsch
		pick(c, R.id.spinner_langue2, 3);	// Italiano, which has a voice: sound on
		assertEquals(R.drawable.son_on, image(c.findViewById(R.id.icone_son)));
		tap(c, R.id.icone_son);
		assertEquals(R.drawable.son_off, image(c.findViewById(R.id.icone_son)));
		// The menu follows the new source language; the grids follow the sliders.
		assertEquals(4, MyClassLib.langue_menu());
		assertEquals("Menüsprache", text(c, R.id.texte_menu));
		// The weight slider at 5 gives 25: progress 0 gives 20 in the reset test and 8 gives 28
		// below, so the maximum weight is 20 plus the progress, and the weight grid has one cell
		// per unit.
		assertEquals("= 25 Tage", text(c, R.id.texte2));
		assertEquals(25, ((GridView) c.findViewById(R.id.GridViewPoids)).getAdapter().getCount());
		GridView grid = c.findViewById(R.id.GridView);
		View cell2 = grid.getAdapter().getView(2, null, grid), cell3 = grid.getAdapter().getView(3, null, grid);
		// With difficulty 3 the level grid marks cell 2 with the angry smiley and cell 3 with the
		// glad one, and the cell texts are German because the menu language now is.
		assertEquals(R.drawable.smiley_angry_icon, image(cell2.findViewById(R.id.icone_image_level)));
		assertEquals(R.drawable.smiley_glad_icon, image(cell3.findViewById(R.id.icone_image_level)));
		assertEquals(">3 Tage", ((TextView) cell3.findViewById(R.id.date_mot)).getText().toString());

		okGoesHome(c);
		assertEquals(4, stored("langue_source", user));
		assertEquals(3, stored("langue_destination", user));
		assertEquals(3, stored("difficulty", user));
		assertEquals(4, stored("algo_temps", user));
		assertEquals(25, stored("POIDS_MAX", user));
		assertEquals(4, stored("langue_menu", user));
		assertEquals(0, stored("son", user));

		// The in-memory choices are changed first, so the read below can only pass by loading the
		// stored ones: 5, 6, 9 and sound on all give way to 4, 3, 3 and sound off.
		MyClassLib.set_langue_source(5);
		MyClassLib.set_langue_destination(6);
		MyClassLib.set_difficulty(9);
		MyClassLib.set_son_user(true);
		MyClassLib.lire_choix_langue_utilisateur();
		assertEquals(4, MyClassLib.langue_source());
		assertEquals(3, MyClassLib.langue_destination());
		assertEquals(3, MyClassLib.difficulty());
		assertEquals(4, MyClassLib.algo_temps());
		assertEquals(25, MyClassLib.POIDS_MAX());
		assertFalse(MyClassLib.son_user());
	}

	@Test
	public void eachUserKeepsItsOwnSettings() {
		ConfigViewController c = openConfig();
		slide(c, R.id.seekBar_level, 7);
		okGoesHome(c);

		c = openConfig();
		assertEquals(7, progress(c, R.id.seekBar_level));
		pick(c, R.id.spinner_utilisateur, 1);	// User 2 has stored nothing: the defaults
		assertEquals(1, MyClassLib.user());
		assertEquals(R.drawable.liberty200, image(c.findViewById(R.id.Icone_user)));
		// A user with nothing stored gets level 0 and time 5, the same defaults the reset icon
		// gives.
		assertEquals(0, progress(c, R.id.seekBar_level));
		assertEquals(5, progress(c, R.id.seekBar_temps));
		slide(c, R.id.seekBar_level, 2);
		okGoesHome(c);
		assertEquals(2, stored("difficulty", 1));
		// Keys carry the user index, so storing for user 1 leaves user 0's 7 in place.
		assertEquals(7, stored("difficulty", 0));

		c = openConfig();						// the next start opens as User 2
		assertEquals(1, MyClassLib.user());
		assertEquals(2, progress(c, R.id.seekBar_level));
		pick(c, R.id.spinner_utilisateur, 0);
		assertEquals(7, progress(c, R.id.seekBar_level));
	}

	@Test
	public void exitAndOkWithOneLanguageRestoreTheChoices() {
		ConfigViewController c = openConfig();
		tap(c, R.id.icone_son);					// user 1 stores sound off, level 4, 6 days, weight 28
		slide(c, R.id.seekBar_level, 4);
		slide(c, R.id.seekBar_temps, 6);
		slide(c, R.id.seekBar_terre_jour, 8);
		okGoesHome(c);
		tap(c, R.id.Icone_EXIT);				// the screen left under the home: OK is not undone
		assertEquals(4, MyClassLib.difficulty());
		assertFalse(MyClassLib.son_user());

		c = openConfig();
		// User 0's languages are noted here to compare with once Exit has run.
		int src = MyClassLib.langue_source(), dst = MyClassLib.langue_destination(), menu = MyClassLib.langue_menu();
		pick(c, R.id.spinner_utilisateur, 2);	// loads User 3, sound on
		pick(c, R.id.spinner_langue1, 5);
		pick(c, R.id.spinner_langue2, 6);
		pick(c, R.id.spinner_langueMenu, 1);	// the destination language
		assertEquals(2, MyClassLib.user());
		assertEquals(6, MyClassLib.langue_menu());
		assertTrue(MyClassLib.son_user());
		// Exit undoes everything since the screen opened: the user is 0 again, its languages and
		// menu language come back, sound is off, the values stored by the earlier OK stay, and
		// user 2 never gets a stored difficulty.
		tap(c, R.id.Icone_EXIT);
		assertTrue(c.isFinishing());
		assertEquals(0, MyClassLib.user());
		assertEquals(src, MyClassLib.langue_source());
		assertEquals(dst, MyClassLib.langue_destination());
		assertEquals(menu, MyClassLib.langue_menu());
		assertFalse(MyClassLib.son_user());
		assertEquals(4, MyClassLib.difficulty());
		assertEquals(6, MyClassLib.algo_temps());
		assertEquals(28, MyClassLib.POIDS_MAX());
		assertEquals(-1, stored("difficulty", 2));

		c = openConfig();
		slide(c, R.id.seekBar_level, 6);
		pick(c, R.id.spinner_langue2, src);		// destination = source
		// OK with the same language on both sides keeps the old destination and neither applies
		// nor stores level 6, so difficulty stays 4 in memory and in storage.
		okGoesHome(c);
		assertEquals(dst, MyClassLib.langue_destination());
		assertEquals(4, MyClassLib.difficulty());
		assertEquals(4, stored("difficulty", 0));
	}

	@Test
	public void resetGivesTheDefaultsStoredOnOk() {
		ConfigViewController c = openConfig();
		pick(c, R.id.spinner_langueMenu, 1);	// the destination language
		slide(c, R.id.seekBar_level, 4);
		slide(c, R.id.seekBar_temps, 7);
		slide(c, R.id.seekBar_terre_jour, 15);
		// The reset icon puts the sliders at level 0, time 5 and weight 0, which gives a 20-cell
		// weight grid, and sets the menu language back to the source language.
		tap(c, R.id.Icone_Option);
		assertEquals(0, progress(c, R.id.seekBar_level));
		assertEquals(5, progress(c, R.id.seekBar_temps));
		assertEquals(0, progress(c, R.id.seekBar_terre_jour));
		assertEquals(20, ((GridView) c.findViewById(R.id.GridViewPoids)).getAdapter().getCount());
		int best = MyClassLib.langue_source();	// French can be a menu language
		assertEquals(best, MyClassLib.langue_menu());
		// Reset stores nothing: user 0's difficulty key is still absent.
		assertEquals(-1, stored("difficulty", 0));
		okGoesHome(c);
		// OK then stores the defaults: level 0, time 5, weight 20 and the menu language.
		assertEquals(0, stored("difficulty", 0));
		assertEquals(5, stored("algo_temps", 0));
		assertEquals(20, stored("POIDS_MAX", 0));
		assertEquals(best, stored("langue_menu", 0));
	}

	@Test
	@Config(qualifiers = "fr")
	public void aboutShowsTheVersionAndTheTranslatedWord() {
		// The fr qualifier runs this test with French resources, and the words on the About screen
		// follow them.
		ViewController home = AppRun.home();
		AppRun.tapHomeCell(home, 6);
		InfoViewController info = AppRun.follow(home, InfoViewController.class);
		assertEquals("MyVocApps version: 1.0/1", text(info, R.id.code_version));
		assertEquals("Mots", text(info, R.id.mot1));
		assertEquals("Mots", text(info, R.id.mot8));
		tap(info, R.id.Icone_EXIT);
		assertTrue(info.isFinishing());
	}
}
