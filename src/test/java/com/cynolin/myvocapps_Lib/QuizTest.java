/*
 * Runs a quiz session under Robolectric at a fixed landscape size with native graphics, so views
 * get real positions and tap can check that each control lies inside the window. quiz taps home
 * cell 0 after the home's started intents are read, and AppRun.launch brings up
 * InterroViewController. answer types text and taps OK, and smiley reads the result icon's
 * resource id. MaClassListMots holds the state shared with the screen: the word being asked and
 * the count of words left in the round of 10. Tests cover right, wrong and trashed answers,
 * gender, the timer on destroy, and the one-time rating prompt.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The quiz session from home Start and the rating prompt on a 30th session, at the start command's screen size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {

	private static SharedPreferences prefs() {
		// The same preferences file the app keeps its settings and session count in; tests write
		// into it before AppRun.home.
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("Config_Fichier_voca_Flash", Context.MODE_PRIVATE);
	}

	/** Home Start, 3 s, then the quiz screen that it opened. */
	private static InterroViewController start(ViewController home) {
		return quiz(home).get();
	}

	/** start, with the quiz screen's controller. */
	private static ActivityController<InterroViewController> quiz(ViewController home) {
		AppRun.started(home);
		AppRun.tapHomeCell(home, 0);
		return AppRun.launch(home, InterroViewController.class);
	}

	/** A tap on a control that shows inside the window, then the 1.5 s flight of the label and the timer ticks. */
	private static void tap(InterroViewController quiz, int id) {
		View control = quiz.findViewById(id), window = quiz.getWindow().getDecorView();
		int[] at = new int[2];
		control.getLocationInWindow(at);
		// The control must have a width and its window position must fit inside the decor view; a
		// control off screen fails with its position in the message.
		assertTrue("control at " + at[0] + "," + at[1], control.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
		control.performClick();
		// Two seconds of looper time cover the 1.5 s label flight with room for the timer ticks.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static void answer(InterroViewController quiz, String text) {
		((EditText) quiz.findViewById(R.id.entry_mot2)).setText(text);
		tap(quiz, R.id.Icone_OK);
	}

	private static int smiley(InterroViewController quiz) {
		return shadowOf(((ImageView) quiz.findViewById(R.id.Icone_Smiler_resultat)).getDrawable()).getCreatedFromResId();
	}

	private static String expected() {
		// The expected answer is the destination text of the word being asked.
		return MaClassListMots.Mot_en_interrogation().mot_langue_destination();
	}

	/** Answers every word left right, then OK shows the end view and Exit leaves. */
	private static void finish(InterroViewController quiz) {
		// Each right answer takes the word out of the round and OK asks the next, so the loop ends
		// when the count reaches 0.
		while (MaClassListMots.Compteur_List10Mots() > 0) {
			answer(quiz, expected());
			tap(quiz, R.id.Icone_OK);
		}
		// The OK after the last right answer shows the end view, where OK is hidden.
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.Icone_OK).getVisibility());
		tap(quiz, R.id.Icone_EXIT);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void sessionRightWrongTrashAndEnd() {
		ViewController home = AppRun.home();
		InterroViewController quiz = start(home);
		assertEquals(10, MaClassListMots.Compteur_List10Mots());
		int score = Integer.parseInt(MaClassListMots.comptage_score());

		// right: weight up, thumb, out of the round; the next OK asks another word
		MaClassMot mot = MaClassListMots.Mot_en_interrogation();
		int poids = mot.poids();
		// Blanks around the answer and upper case are still counted right.
		answer(quiz, " " + expected().toUpperCase() + " ");
		assertTrue(mot.poids() > poids);
		assertEquals(R.drawable.thumbsupd, smiley(quiz));
		assertEquals(9, MaClassListMots.Compteur_List10Mots());
		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);             // the device's English voice
		tap(quiz, R.id.Icone_son);
		// Speech gets the destination text in lower case.
		assertEquals(mot.mot_langue_destination().toLowerCase(), shadowOf(ViewController.tts).getLastSpokenText());
		tap(quiz, R.id.Icone_OK);
		// OK asks another word, shows its source text and clears the entry.
		assertNotSame(mot, MaClassListMots.Mot_en_interrogation());
		mot = MaClassListMots.Mot_en_interrogation();
		assertEquals(mot.mot_langue_source(), ((TextView) quiz.findViewById(R.id.label_mot_source)).getText().toString());
		assertEquals("", ((EditText) quiz.findViewById(R.id.entry_mot2)).getText().toString());

		// wrong: cross, the answer shown, weight kept, the word stays in the round
		poids = mot.poids();
		answer(quiz, "xyz");
		assertEquals(R.drawable.cross_red, smiley(quiz));
		assertEquals(mot.mot_langue_destination(), ((TextView) quiz.findViewById(R.id.label_mot_resultat)).getText().toString());
		// A wrong answer keeps the weight and leaves 9 words in the round.
		assertEquals(poids, mot.poids());
		assertEquals(9, MaClassListMots.Compteur_List10Mots());
		tap(quiz, R.id.Icone_OK);

		// trash button: the word goes to the trash and leaves the round
		mot = MaClassListMots.Mot_en_interrogation();
		assertTrue(mot.mot_pas_en_poubelle());
		// Icone_Option moves the word to the trash and out of the round, 9 to 8; the second tap
		// moves on to another word.
		tap(quiz, R.id.Icone_Option);
		assertFalse(mot.mot_pas_en_poubelle());
		assertEquals(8, MaClassListMots.Compteur_List10Mots());
		tap(quiz, R.id.Icone_Option);
		assertNotSame(mot, MaClassListMots.Mot_en_interrogation());

		// the last word ends the session: score up, session counted and stored as in memory
		finish(quiz);
		// Ending the session raises the score and counts session 1, in memory and in the
		// preferences.
		assertTrue(Integer.parseInt(MaClassListMots.comptage_score()) > score);
		assertEquals(1, MyClassLib.numero_session());
		assertEquals(1, prefs().getInt("Session", -1));
	}

	@Test
	public void leavingWithoutExitEndsTheTimer() throws Exception {
		// AppRun.destroyEndsTheTimer gets the quiz controller rather than the activity, so it can
		// end the screen without Exit.
		AppRun.destroyEndsTheTimer(quiz(AppRun.home()));
	}

	@Test
	public void genderedWordNeedsItsGender() {
		prefs().edit().putInt("langue_destination__0", 2).commit();     // French to Spanish
		InterroViewController quiz = start(AppRun.home());
		// Words whose destination gender is "#" have none; they are answered right until a
		// gendered word is asked, which assumes one comes up before the round ends.
		while (MaClassListMots.Mot_en_interrogation().genre_langue_destination().equals("#")) {
			answer(quiz, expected());
			tap(quiz, R.id.Icone_OK);
		}
		MaClassMot mot = MaClassListMots.Mot_en_interrogation();
		boolean m = mot.genre_langue_destination().equals("m");
		RadioButton right = quiz.findViewById(m ? R.id.radio_masculin : R.id.radio_feminin);
		RadioButton wrong = quiz.findViewById(m ? R.id.radio_feminin : R.id.radio_masculin);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.radioGroup_genre).getVisibility());
		// Spanish has two genders, so the neutral button is hidden.
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.radio_neutre).getVisibility());
		int poids = mot.poids();
		int left = MaClassListMots.Compteur_List10Mots();

		// The right text with the wrong gender counts as wrong: cross, same weight, same count.
		wrong.performClick();
		answer(quiz, expected());
		assertEquals(R.drawable.cross_red, smiley(quiz));
		assertEquals(poids, mot.poids());
		assertEquals(left, MaClassListMots.Compteur_List10Mots());

		// the same word comes back with the gender cleared; the right gender passes
		do tap(quiz, R.id.Icone_OK); while (MaClassListMots.Mot_en_interrogation() != mot);
		assertFalse(right.isChecked() || wrong.isChecked());
		right.performClick();
		answer(quiz, expected());
		assertEquals(R.drawable.thumbsupd, smiley(quiz));
		// With the right gender the word passes and leaves the round.
		assertEquals(left - 1, MaClassListMots.Compteur_List10Mots());
	}

	@Test
	public void thirtiethSessionAsksForRatingOnce() {
		// With 29 stored, finishing this session makes it 30, since a finished session adds one.
		prefs().edit().putInt("Session", 29).commit();
		ViewController home = AppRun.home();
		finish(start(home));

		// after a restart Start on the 30th session shows the dialog instead of the quiz
		home = AppRun.home();
		AppRun.tapHomeCell(home, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Any intent started must have no component, so no screen opened; only the dialog shows.
		for (Intent i : AppRun.started(home)) assertNull(i.getComponent());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

		// never asked again, even on the 60th session
		prefs().edit().putInt("Session", 60).commit();
		start(AppRun.home());
		// With 60 stored, Start opens the quiz and shows no new dialog: the latest dialog is still
		// the earlier one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
