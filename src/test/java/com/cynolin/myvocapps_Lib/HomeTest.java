/*
 * Checks the home screen: the counts shown on start, the theme dialog, the tutorial, the buy and
 * exit icons, and the licence gate that MainActivity leads to. AppRun.home builds the home screen,
 * AppRun.started gives the intents it started, and opens looks through those for an explicit
 * target class. Counts are read as label text, so they depend on the lite build's word data.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cynolin.myvocappslite.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(ViewController home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static boolean opens(List<Intent> intents, Class<?> cls) {
		// Only explicit intents carry a component; others, such as a store link, are passed over.
		for (Intent i : intents)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
		return false;
	}

	@Test
	public void startShowsHomeWithCountsAndOpensTutorialOnlyOnFirstLiteRun() {
		ViewController home = AppRun.home();
		// Lite leaves themes 6, 22, 23, 31, 32, 37, 38 open with words, and the 9 own lists.
		assertEquals("261", text(home, R.id.label_mots_valide));
		assertEquals("0", text(home, R.id.label_mots_poubelle));
		assertEquals("16", text(home, R.id.label_categorie));
		assertEquals("0", text(home, R.id.label_score));
		assertEquals("LITE", text(home, R.id.Text_Lite));
		assertNotNull(ViewController.tts);                  // the voice-data check passed
		// The first home screen starts the tutorial; a second one built in the same test must not.
		assertTrue(opens(AppRun.started(home), tutorialController.class));
		GridView grid = home.findViewById(R.id.GridView);       // a cell reused for another position
		// Position 7's view goes in as the recycled view, so cell 0 must set its own text and show
		// its icon instead of keeping the old cell's state.
		View start = grid.getAdapter().getView(0, grid.getAdapter().getView(7, null, grid), grid);
		assertEquals("Start", ((TextView) start.findViewById(R.id.icon_text)).getText().toString());
		assertEquals(View.VISIBLE, start.findViewById(R.id.icon_image).getVisibility());

		ViewController again = Robolectric.buildActivity(ViewController.class).setup().get();
		assertFalse(opens(AppRun.started(again), tutorialController.class));
	}

	@Test
	public void themeDialogSwitchesOpenThemesAndKeepsLockedOnesOff() {
		ViewController home = AppRun.home();
		AppRun.tapHomeCell(home, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The theme dialog lists 51 themes, locked ones included.
		assertEquals(51, dialog.getListView().getAdapter().getCount());

		shadowOf(dialog).clickOnItem(0);                    // fruits, theme 22: off
		assertFalse(MaClassListMots.categorie_active(22));
		// Turning fruits off drops one theme and 261 - 209 = 52 words, the words of theme 22.
		assertEquals("15", text(home, R.id.label_categorie));
		assertEquals("209", text(home, R.id.label_mots_valide));
		shadowOf(dialog).clickOnItem(0);                    // and on again
		assertTrue(MaClassListMots.categorie_active(22));
		assertEquals("261", text(home, R.id.label_mots_valide));

		shadowOf(dialog).clickOnItem(7);                    // presentation, theme 5: locked in lite
		assertFalse(MaClassListMots.categorie_active(5));
		// A locked theme stays off and the theme count stays 16.
		assertEquals("16", text(home, R.id.label_categorie));
	}

	@Test
	public void tutorialShowsTranslatedPagesAndCloses() {
		ViewController home = AppRun.home();
		// The intents from start, the first-run tutorial among them, are read first so they are
		// out of the way of the reads below.
		AppRun.started(home);
		AppRun.tapHomeCell(home, 5);
		tutorialController tutorial = AppRun.follow(home, tutorialController.class);
		String session = ((TextView) tutorial.findViewById(R.id.page3_session)).getText().toString();
		assertEquals(MaClassListMots.Traduire_Mot_table(MyClassLib.NUM_MOT___LA_SESSION), session);
		// The session page text must be a real translation, neither empty nor "#".
		assertFalse(session.isEmpty() || session.equals("#"));
		tutorial.findViewById(R.id.icone_exit).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void buyIconOpensTheFullAppStorePageAndExitSendsTheAppBack() {
		ViewController home = AppRun.home();
		AppRun.started(home);
		home.findViewById(R.id.Icone_achat).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.cynolin.MyVocapps", store.getDataString());

		home.findViewById(R.id.icone_exit).performClick();
		// Exit moves the task to the back.
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void licenceGateLetsLiteThroughAndStopsAnyOtherBuild() {
		// MainActivity leads to the licence gate; with VERSION_LITE as the other tests run it, the
		// gate finishes and starts the home screen.
		license gate = AppRun.follow(Robolectric.buildActivity(MainActivity.class).setup().get(), license.class);
		assertTrue(gate.isFinishing());
		assertEquals(ViewController.class.getName(),
				shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

		// Another VERSION_LITE value while the gate is built keeps it open with a status text and
		// starts nothing; the field is set back to 0xCAFE before the asserts so no later code sees
		// the other value.
		MyClassLib.VERSION_LITE = 0xCACA;
		license full = Robolectric.buildActivity(license.class).setup().get();
		MyClassLib.VERSION_LITE = 0xCAFE;
		assertFalse(full.isFinishing());
		assertEquals(null, shadowOf(full).getNextStartedActivity());
		assertTrue(((TextView) full.findViewById(R.id.status_text)).getText().length() > 0);
	}
}
