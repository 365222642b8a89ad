/*
 * Shared driver for the Robolectric tests. home boots the app through its real launch chain;
 * follow and launch hand each started intent to a new activity controller. The other helpers
 * answer system results, tap the home grid and check the screens' timer threads. Screens are
 * chained only through the intents they start, so a test must call follow in the order in which
 * the app starts them.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;

import com.cynolin.myvocappslite.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app the way a user does: MainActivity, the licence gate, the home screen, and the
 * screens that the home grid opens.
 */
final class AppRun {
	private AppRun() {}

	/**
	 * MainActivity, then license, then ViewController; the voice-data check is answered. The app's
	 * state is static and a test class shares one JVM, so each call starts as a new process does.
	 */
	static ViewController home() {
		try {
			// Set back to true by reflection, so ViewController runs its first-launch path again
			// in this JVM.
			java.lang.reflect.Field first = ViewController.class.getDeclaredField("premiere_execution");
			first.setAccessible(true);
			first.set(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Cleared so the home screen builds a new speech engine and does not reuse one from an
		// earlier test.
		ViewController.tts = null;
		// A device grants the manifest's normal permissions at install; Parse checks this one.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity gate = follow(main, license.class);
		ViewController home = follow(gate, ViewController.class);
		answerVoiceCheck(home);
		return home;
	}

	/** The engine's answer to ViewController's voice-data check (request 1). */
	static void answerVoiceCheck(ViewController home) {
		// The shadow sends no result by itself, so the check is answered here with request code 1
		// and an empty result intent.
		shadowOf(home).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 1, new Intent());
	}

	/** Every activity intent that the activity started, oldest first; consumes them. */
	static List<Intent> started(Activity from) {
		List<Intent> all = new ArrayList<>();
		// Each intent taken from the shadow goes to the front of the list, which reverses the
		// order in which the shadow hands them out.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) all.add(0, i);
		return all;
	}

	/** Starts the activity that from has just started, which must be of class cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		return launch(from, cls).get();
	}

	/** As follow, with the controller that drives the rest of the activity's life. */
	static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the app started another screen; the same intent then builds the new
		// activity and runs it up to resumed.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The system ends the screen (back key, rotation, memory): its once-a-second timer thread ends too. */
	static void destroyEndsTheTimer(ActivityController<?> screen) throws Exception {
		// The field is looked up on the concrete activity class, so that class must declare
		// myThread itself.
		java.lang.reflect.Field field = screen.get().getClass().getDeclaredField("myThread");
		field.setAccessible(true);
		Thread timer = (Thread) field.get(screen.get());
		assertTrue(timer.isAlive());
		screen.pause().stop().destroy();
		// Gives the thread up to 3 s to see the destroy before the check that it has ended.
		timer.join(3000);
		assertFalse(timer.isAlive());
	}

	/** Taps cell position of the home grid (after the 3 s delay of Start). */
	static void tapHomeCell(ViewController home, int position) {
		GridView grid = home.findViewById(R.id.GridView);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// 3500 ms of main-looper time cover the 3 s delay with 500 ms to spare, so the next
		// screen's intent has already been started.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
	}
}
