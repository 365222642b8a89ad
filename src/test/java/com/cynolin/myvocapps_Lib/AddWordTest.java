/*
 * Robolectric tests of the Add screen, reached as a user would: app start with a cloud user, home
 * cell 2, then the option icon of the own-word screen. The helpers type into the two entry fields,
 * pick a theme row from the theme dialog, and read text views and the app's shared preferences.
 * Each test therefore checks both the UI and what was stored: the word list, the next user id, the
 * serialized word and, in the first test, the cloud row. Both tests begin with CloudTest.start, so
 * the Parse server must be reachable.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddWordTest {

	/**
	 * Every call starts the app anew through AppRun.home, so word state from an earlier test is
	 * not reused.
	 */
	private static AddViewController openAdd() {
		ViewController home = CloudTest.start();                           // added words go to the cloud
		AppRun.tapHomeCell(home, 2);
		UsersViewController users = AppRun.follow(home, UsersViewController.class);
		users.findViewById(R.id.Icone_Option).performClick();
		return AppRun.follow(users, AddViewController.class);
	}

	private static void type(AddViewController add, String source, String destination) {
		((EditText) add.findViewById(R.id.entry_mot1)).setText(source);
		((EditText) add.findViewById(R.id.entry_mot2)).setText(destination);
	}

	/**
	 * Idling the main looper lets the dialog's click handler update the spinner text before the
	 * test reads it.
	 */
	private static void pickTheme(AddViewController add, int row) {
		add.findViewById(R.id.spinner_categorie).performClick();
		AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(themes).clickOnItem(row);
		ShadowLooper.idleMainLooper();
	}

	private static String text(AddViewController add, int id) {
		return ((TextView) add.findViewById(id)).getText().toString();
	}

	/**
	 * Same file name as the app's, with mode 0 (private), so the test sees the app's stored
	 * counters and words.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Config_Fichier_voca_Flash", 0);
	}

	@Test
	public void addsAWordWithThemeAndGenderUnderANewIdAndSpeaksTheDestination() throws Exception {
		// The user's stored pair: English to French, a language with two genders and a voice.
		prefs().edit().putInt("langue_source__0", 1).putInt("langue_destination__0", 0).commit();
		// Makes the shadow speech engine report French as available for the speak check at the
		// end.
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
		AddViewController add = openAdd();
		// Read before adding anything: the first own word gets this id, and the stored "Id User"
		// counter then moves to id + 1.
		int id = MyClassLib.ID_USER_START();
		// The counter shows own words over 1000, with the lite cap of 15.
		assertEquals("0 /1000  (LITE:15 max)", text(add, R.id.texte_nbr_mots_user));
		assertEquals(View.VISIBLE, add.findViewById(R.id.radioGroup_genre).getVisibility());
		assertEquals(View.INVISIBLE, add.findViewById(R.id.radio_neutre).getVisibility());

		pickTheme(add, 34);                                       // theme 1, the second own list
		// The spinner shows the chosen theme's name padded with seven spaces.
		assertEquals("       " + MaClassListMots.Traduire_Categorie_table_langue_menu(1), text(add, R.id.spinner_categorie));
		// The spaces around " chien " must be trimmed before saving, as the next check shows.
		type(add, "dog", " chien ");
		((RadioButton) add.findViewById(R.id.radio_masculin)).setChecked(true);
		add.findViewById(R.id.Icone_OK).performClick();

		MaClassMot mot = MaClassListMots.retourne_mot(id);
		assertEquals("dog=chien m theme 1", mot.mot_langue_source() + "=" + mot.mot_langue_destination()
				+ " " + mot.genre_langue_destination() + " theme " + mot.categorie());
		assertEquals(id + 1, prefs().getInt("Id User", 0));
		// The saved record is tab separated and, for this word, begins id, 1, chien, m, 1, dog, #.
		assertTrue(prefs().getString(id + "_mot", "").startsWith(id + "\t1\tchien\tm\t1\tdog\t#\t"));
		assertEquals("1 /1000  (LITE:15 max)", text(add, R.id.texte_nbr_mots_user));
		// After a save both fields are empty and the gender group is cleared (-1), ready for the
		// next word.
		assertEquals("", text(add, R.id.entry_mot1) + text(add, R.id.entry_mot2));
		assertEquals(-1, ((RadioGroup) add.findViewById(R.id.radioGroup_genre)).getCheckedRadioButtonId());
		String me = ParseUser.getCurrentUser().getObjectId();               // on the cloud only its owner may change it
		JSONObject sent = new JSONObject().put("LastUserId", me).put("source", "dog").put("destination", "chien");
		// The cloud save runs in the background, so await polls the server until exactly one
		// matching row exists.
		CloudTest.await("word on the cloud", () -> CloudTest.find("Vocabulaire", sent).length() == 1);
		JSONObject acl = CloudTest.find("Vocabulaire", sent).getJSONObject(0).getJSONObject("ACL");
		// Anyone may read the row, only the owner's id may write it, and "*" has no write right.
		assertTrue(acl.getJSONObject("*").getBoolean("read") && acl.getJSONObject(me).getBoolean("write"));
		assertFalse(acl.getJSONObject("*").optBoolean("write"));

		assertEquals(View.VISIBLE, add.findViewById(R.id.Icone_Option).getVisibility());
		// With only the destination typed, the option icon speaks it trimmed and lowercased: "Chat
		// " becomes "chat".
		type(add, "", "Chat ");
		add.findViewById(R.id.Icone_Option).performClick();
		assertEquals("chat", shadowOf(ViewController.tts).getLastSpokenText());
	}

	@Test
	public void dropsEmptyOrDuplicateInputAndStopsAtFifteenInLite() {
		AddViewController add = openAdd();
		int id = MyClassLib.ID_USER_START();

		type(add, "chien", "  ");                                 // empty after trim: dropped, cleared
		add.findViewById(R.id.Icone_OK).performClick();
		assertEquals("", text(add, R.id.entry_mot1));
		assertEquals(0, MaClassListMots.compte_mots_users_dans_appli());

		type(add, "chien", "dog");
		add.findViewById(R.id.Icone_OK).performClick();
		type(add, "chien", "dog");                                // the same pair in the same theme
		add.findViewById(R.id.Icone_OK).performClick();
		assertEquals(1, MaClassListMots.compte_mots_users_dans_appli());
		// The duplicate took no new id: the counter is still id + 1.
		assertEquals(id + 1, prefs().getInt("Id User", 0));
		pickTheme(add, 34);                                       // in another theme it is a new word
		type(add, "chien", "dog");
		add.findViewById(R.id.Icone_OK).performClick();
		assertEquals(2, MaClassListMots.compte_mots_users_dans_appli());

		// Words 3 to 15 fill the lite allowance: 2 + 13 = 15.
		for (int i = 3; i <= 15; i++) {
			type(add, "mot" + i, "word" + i);
			add.findViewById(R.id.Icone_OK).performClick();
		}
		assertEquals(15, MaClassListMots.compte_mots_users_dans_appli());
		type(add, "mot16", "word16");
		add.findViewById(R.id.Icone_OK).performClick();
		// The sixteenth word is refused with a toast, takes no id, and the typed text stays in the
		// field.
		assertEquals("Lite: 15 max", ShadowToast.getTextOfLatestToast());
		assertEquals(15, MaClassListMots.compte_mots_users_dans_appli());
		assertEquals(id + 15, prefs().getInt("Id User", 0));
		assertEquals("mot16", text(add, R.id.entry_mot1));
	}
}
