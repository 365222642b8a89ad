/*
 * Drives the own-word screen reached from home cell 2. usersWith adds words on the Add screen as a
 * user types them, then reopens the list. rows reads every adapter row as source=destination, and
 * tick clicks a row to mark it. Words get ids from ID_USER_START in the order they are added, so a
 * test can find each word's raw record with stored. The tests check that deleting asks Yes or No
 * first, and that moving a word rewrites its theme.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	/**
	 * Home, cell 2 (own words), Add; each "source=destination" is typed and OK'd as a user does, a
	 * number picks that row of the theme dialog first; then the own-word screen is opened again.
	 */
	private static UsersViewController usersWith(String... entries) {
		ViewController home = CloudTest.start();
		AppRun.tapHomeCell(home, 2);
		UsersViewController users = AppRun.follow(home, UsersViewController.class);
		users.findViewById(R.id.Icone_Option).performClick();
		AddViewController add = AppRun.follow(users, AddViewController.class);
		for (String entry : entries) {
			// An entry without = is a row of the theme dialog; the theme picked there stays for
			// the words typed after it.
			if (!entry.contains("=")) {
				add.findViewById(R.id.spinner_categorie).performClick();
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(entry));
				continue;
			}
			((EditText) add.findViewById(R.id.entry_mot1)).setText(entry.split("=")[0]);
			((EditText) add.findViewById(R.id.entry_mot2)).setText(entry.split("=")[1]);
			add.findViewById(R.id.Icone_OK).performClick();
		}
		// Leaving Add and tapping cell 2 again gives a fresh own-word screen that lists the new
		// words.
		add.findViewById(R.id.Icone_EXIT).performClick();
		AppRun.tapHomeCell(home, 2);
		return AppRun.follow(home, UsersViewController.class);
	}

	private static String[] rows(UsersViewController users) {
		ListView lv = users.findViewById(R.id.listview);
		String[] rows = new String[lv.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Rows are built with getView rather than taken from the shown children, so rows
			// beyond the screen are read too.
			View row = lv.getAdapter().getView(i, null, lv);
			rows[i] = ((TextView) row.findViewById(R.id.label_mot_source)).getText() + "="
					+ ((TextView) row.findViewById(R.id.label_mot_destination)).getText();
		}
		return rows;
	}

	private static void tick(UsersViewController users, int row) {
		ListView lv = users.findViewById(R.id.listview);
		// The row is passed as both position and id; the screen marks that row, which then shows
		// its cross icon.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
	}

	/**
	 * Null means there is no record under that id, which is how a deleted word is checked.
	 */
	private static String stored(int id) {
		return MyClassLib.Config_Fichier_Voca_Flash.getString(id + "_mot", null);
	}

	@Test
	public void listsOwnWordsAndDeletesTheTickedOnesAfterYes() {
		// Rows come by theme: the word added first, to theme 1 (row 34), is listed last.
		UsersViewController users = usersWith("34", "chat=cat", "33", "chien=dog", "vache=cow");
		assertEquals("[chien=dog, vache=cow, chat=cat]", Arrays.toString(rows(users)));
		// Ids follow the adding order: chat is first, chien is first + 1 and vache is first + 2.
		// Ticking rows 0 and 2 therefore picks chien and chat.
		int first = MyClassLib.ID_USER_START();

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		users.findViewById(R.id.Icone_OK).performClick();           // nothing ticked: no question
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		tick(users, 0);
		tick(users, 2);
		ListView lv = users.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.icone_croix).getVisibility());
		assertEquals(View.INVISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.icone_croix).getVisibility());

		users.findViewById(R.id.Icone_OK).performClick();
		AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
		// Answering No leaves all three words.
		no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, MaClassListMots.compte_mots_users_dans_appli());

		users.findViewById(R.id.Icone_OK).performClick();
		AlertDialog yes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete words?", shadowOf(yes).getMessage().toString());
		yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[vache=cow]", Arrays.toString(rows(users)));
		assertEquals(1, MaClassListMots.compte_mots_users_dans_appli());
		assertNull(stored(first));
		assertNull(stored(first + 1));
		// The kept record starts with its id, then theme 0 from row 33, then the source word.
		assertTrue(stored(first + 2).startsWith(first + 2 + "\t0\tvache\t"));
	}

	@Test
	public void movesTheTickedWordToTheChosenTheme() {
		UsersViewController users = usersWith("chien=dog", "chat=cat");
		int first = MyClassLib.ID_USER_START();

		users.findViewById(R.id.Icone_deplace_mot_directory).performClick();   // nothing ticked
		// Nothing is ticked and no dialog has been shown yet, so the latest dialog stays null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tick(users, 1);
		users.findViewById(R.id.Icone_deplace_mot_directory).performClick();
		AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MaClassListMots.nbr_categorie(), themes.getListView().getAdapter().getCount());
		shadowOf(themes).clickOnItem(34);                                      // theme 1, the second own list
		ShadowLooper.idleMainLooper();

		// Row 1 is chat, with id first + 1: only it moves, and chien keeps theme 0.
		assertEquals(1, MaClassListMots.retourne_mot(first + 1).categorie());
		assertEquals(0, MaClassListMots.retourne_mot(first).categorie());
		assertTrue(stored(first + 1).startsWith(first + 1 + "\t1\t"));
		// Moving also clears the ticks.
		assertFalse(UsersViewController.verif_mots_selectiones());
	}
}
