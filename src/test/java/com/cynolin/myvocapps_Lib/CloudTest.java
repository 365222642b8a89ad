/*
 * Robolectric tests and shared helpers for the app's Parse cloud features. The first group of
 * helpers drives the app as a user does: start, the own-word screen, Add, export, and the import
 * window with its list dialogs. The second group reads and writes the server directly through its
 * REST API with the master key, to check what the app saved and to plant other users' lists.
 * Background cloud work is waited for with await, which pumps the main looper and polls a
 * condition. Names that a test creates end with RUN, so rows left from earlier runs do not match.
 */
package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Export, import and the cloud user, against the cloud stand-in (stubs/parse-server/start.sh must run). The database
 * persists between runs: every name a test makes carries a per-run stamp.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	/**
	 * Base-36 millisecond time is short, differs between runs and is the same for every test of
	 * one JVM; for example, 1295 becomes "zz".
	 */
	static final String RUN = Long.toString(System.currentTimeMillis(), 36);

	// ---- the app, as a user drives it ----

	/** A start with a network: the anonymous cloud user is saved. */
	static ViewController start() {
		ViewController home = AppRun.home();
		// The anonymous user is saved in the background; a null object id means it has not reached
		// the server yet.
		await("cloud user saved (is stubs/parse-server running?)", () -> ParseUser.getCurrentUser().getObjectId() != null);
		// Drains the intents the home screen has started so far, so the next follow sees only the
		// screen the test opens.
		AppRun.started(home);
		return home;
	}

	/** Home cell 2, the own-word screen, once its cloud version check has come back (a user's pause). */
	static UsersViewController users(ViewController home) {
		AppRun.tapHomeCell(home, 2);
		UsersViewController users = AppRun.follow(home, UsersViewController.class);
		// Polls the static flag for up to about 20 s, as await does, before returning the screen.
		await("SW_Version checked", () -> Serveur_Parse.SWCompatibleParseDatabase);
		return users;
	}

	/** Own words added through Add (theme 0, the Add screen's first theme), then the own-word screen again. */
	static UsersViewController usersWith(ViewController home, String... pairs) {
		UsersViewController users = users(home);
		users.findViewById(R.id.Icone_Option).performClick();
		AddViewController add = AppRun.follow(users, AddViewController.class);
		// pairs must hold an even number of strings, read as source then destination; each pair is
		// saved with its own OK tap.
		for (int i = 0; i < pairs.length; i += 2) {
			((EditText) add.findViewById(R.id.entry_mot1)).setText(pairs[i]);
			((EditText) add.findViewById(R.id.entry_mot2)).setText(pairs[i + 1]);
			add.findViewById(R.id.Icone_OK).performClick();
		}
		// Leaving Add and opening cell 2 again gives an own-word screen built after the words were
		// saved.
		add.findViewById(R.id.Icone_EXIT).performClick();
		return users(home);
	}

	/** Export icon, theme dialog row `row` (own themes), then the check's message. */
	static String export(UsersViewController users, int row) {
		// Reset so shownToastCount counts only this export's message.
		ShadowToast.reset();
		users.findViewById(R.id.Icone_Export_directory).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		// Any toast ends the wait; its text tells a saved export from a refused one.
		await("export checked", () -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Import icon: the import window, once the cloud lists are loaded. */
	static AlertDialog importWindow(UsersViewController users) {
		users.findViewById(R.id.Icone_Import).performClick();
		AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
		loaded();
		return window;
	}

	/** The import window's progress bar is gone: its cloud call has come back. */
	static void loaded() {
		// The progress bar is a static field of import_data, so this reads the window opened most
		// recently.
		await("cloud answer", () -> import_data.progressBar.getVisibility() != View.VISIBLE);
	}

	/** Taps a button of the import window and returns the list dialog it opens. */
	static AlertDialog open(AlertDialog window, int button) {
		window.findViewById(button).performClick();
		// Lets the button's handler show its dialog before the latest dialog is read.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The row of the import window's list dialog that shows `name`. */
	static int row(AlertDialog lists, String name) {
		ListView lv = lists.getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Each row is built from the adapter and matched on its mot_list text; the first match
			// wins.
			if (name.equals(((TextView) row.findViewById(R.id.mot_list)).getText().toString())) return i;
		}
		throw new AssertionError("no list " + name);
	}

	/** Picks a list of the import window and waits for its words. */
	static void pickList(AlertDialog window, int row) {
		// Picking a list starts a cloud load, so the window's progress bar is awaited.
		shadowOf(open(window, R.id.spinner_categorie2)).clickOnItem(row);
		loaded();
	}

	/**
	 * Polls up to 400 times with a 50 ms sleep, about 20 s, pumping the main looper each pass so
	 * that callbacks posted from background threads run. A last pump and check follow, so a
	 * condition met on the final pass still passes; otherwise the test fails with the message
	 * what.
	 */
	static void await(String what, BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out: " + what, done.getAsBoolean());
	}

	// ---- the server, read directly (REST API, master key of stubs/parse-server/index.js) ----

	static JSONObject rest(String method, String path, JSONObject body) {
		// Each call sends one request with the application id and master key headers; the master
		// key reads rows that their ACLs would hide from a user.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path).openConnection();
			c.setRequestMethod(method);
			c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
			c.setRequestProperty("X-Parse-Master-Key", "local-master-key-myvocapps");
			// A JSON body is written as UTF-8 only when one is given; GET calls pass null.
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes("UTF-8")); }
			}
			// Codes of 400 and up are read from the error stream, so a server error comes back as
			// its JSON error body, not as an exception.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			// The \A delimiter makes one token of the whole stream; an empty body becomes {}.
			try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) { return new JSONObject(s.hasNext() ? s.next() : "{}"); }
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static JSONArray find(String className, JSONObject where) {
		try {
			// limit=1000 raises the server's default page size; the where object is URL-encoded
			// JSON such as {"userId":"u","NomList":"n"}.
			return rest("GET", "classes/" + className + "?limit=1000&where=" + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The lists named `name` of user `userId`. */
	static JSONArray lists(String userId, String name) throws Exception {
		return find("list", new JSONObject().put("userId", userId).put("NomList", name));
	}

	/** The words of a `list` row, by source word. */
	static JSONArray words(JSONObject list) throws Exception {
		// $in matches rows whose objectId appears in the list's arrayMots array of word ids.
		return find("Vocabulaire", new JSONObject().put("objectId", new JSONObject().put("$in", list.getJSONArray("arrayMots"))));
	}

	static JSONObject word(JSONArray words, String source) throws Exception {
		// The first word with that source wins; if none has it, the test fails.
		for (int i = 0; i < words.length(); i++) if (source.equals(words.getJSONObject(i).getString("source"))) return words.getJSONObject(i);
		throw new AssertionError("no word " + source);
	}

	/** Another user's public list of the app's pair, made by the server's own function. */
	static String otherUsersList(String name, String... sourceDestination) throws Exception {
		JSONArray src = new JSONArray(), dst = new JSONArray(), genre = new JSONArray();
		// Splits the flat source, destination arguments into three parallel arrays, with # as
		// every gender.
		for (int i = 0; i < sourceDestination.length; i += 2) {
			src.put(sourceDestination[i]);
			dst.put(sourceDestination[i + 1]);
			genre.put("#");
		}
		// The owner id "other" + RUN differs from the app's anonymous user id, so the list counts
		// as another user's; payant is false.
		JSONObject p = new JSONObject().put("LangueSource", "Fra").put("LangueDestination", "Eng").put("source", src)
				.put("destination", dst).put("GenreDestination", genre).put("listname", name).put("userId", "other" + RUN).put("payant", false);
		// The function's result is returned as the new list's id, which the tests then read as
		// classes/list/<id>.
		return rest("POST", "functions/AddListOfVoca_and_CreateList", p).getString("result");
	}

	static int ownWordsIn(int theme, String source) {
		int n = 0;
		// Counts own words only (not mot_Appli) of one theme that have the given source, across
		// the whole in-memory list.
		for (int i = 0; i < MaClassListMots.compteur_ListMots(); i++) {
			MaClassMot mot = MaClassListMots.ListMots(i);
			if (!mot.mot_Appli() && mot.categorie() == theme && source.equals(mot.mot_langue_source())) n++;
		}
		return n;
	}

	// ---- the jobs ----

	@Test
	public void aStartMakesTheCloudUserWithItsRunCountAndOS() throws Exception {
		start();
		// The user row is read with the master key, so its RunCount, OS and authData fields are
		// visible to the test.
		JSONObject user = rest("GET", "users/" + ParseUser.getCurrentUser().getObjectId(), null);
		assertEquals(1, user.getInt("RunCount"));
		assertEquals("Android", user.getString("OS"));
		assertFalse(user.getBoolean("payant"));                       // the lite build
		assertTrue(user.getJSONObject("authData").has("anonymous"));
	}

	@Test
	public void aThemesOwnWordsAreSavedAsACloudListNamedAfterTheTheme() throws Exception {
		ViewController home = start();
		UsersViewController users = usersWith(home, "chien" + RUN, "dog" + RUN, "chat" + RUN, "cat" + RUN);

		users.findViewById(R.id.Icone_Export_directory).performClick();
		AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MaClassListMots.tab_list_categorie_user.length, themes.getListView().getAdapter().getCount());
		shadowOf(themes).clickOnItem(1);                              // theme 1 holds no own word: nothing is sent
		ShadowLooper.idleMainLooper();
		// The theme dialog stays open because nothing was exported.
		assertTrue(themes.isShowing());
		themes.dismiss();

		assertEquals("List saved on the Cloud", export(users, 0));
		String theme0 = MaClassListMots.Traduire_Categorie_table_langue_menu(0);
		JSONArray saved = lists(ParseUser.getCurrentUser().getObjectId(), theme0);
		// Exactly one list row exists under this user with theme 0's translated name, so the
		// export made no duplicate.
		assertEquals(1, saved.length());
		assertEquals("Fra", saved.getJSONObject(0).getString("LangueSource"));
		assertEquals("Eng", saved.getJSONObject(0).getString("LangueDestination"));
		JSONArray words = words(saved.getJSONObject(0));
		assertEquals(2, words.length());
		assertEquals("dog" + RUN, word(words, "chien" + RUN).getString("destination"));
		assertEquals("cat" + RUN, word(words, "chat" + RUN).getString("destination"));
	}

	@Test
	public void tickedWordsOfAListAreImportedIntoAThemeAndTheCountersGoUp() throws Exception {
		String name = "Other list " + RUN;
		List<String> pairs = new ArrayList<>();
		// Numbers are zero-padded, so s..._02 sorts before s..._10.
		for (int i = 1; i <= 16; i++) pairs.addAll(Arrays.asList(String.format("s%s_%02d", RUN, i), String.format("d%s_%02d", RUN, i)));
		String listId = otherUsersList(name, pairs.toArray(new String[0]));
		ViewController home = start();
		UsersViewController users = users(home);

		AlertDialog window = importWindow(users);
		AlertDialog lists = open(window, R.id.spinner_categorie2);
		assertEquals("Cloud: " + MaClassListMots.Traduire_Mot_table(2529), ((TextView) lists.getListView().getAdapter()
				.getView(0, null, lists.getListView()).findViewById(R.id.mot_list)).getText().toString());   // the 5 star lists first
		int row = row(lists, name);
		// The other user's list comes after the five star lists.
		assertTrue(row >= 5);
		lists.dismiss();
		pickList(window, row);
		AlertDialog words = open(window, R.id.spinner_liste_mots);
		assertEquals(16, words.getListView().getAdapter().getCount());  // by destination: row i is word i+1
		// Rows 0 and 1 are ticked for import; row 2 is only marked bad through its icon.
		shadowOf(words).clickOnItem(0);
		shadowOf(words).clickOnItem(1);
		words.getListView().getAdapter().getView(2, null, words.getListView()).findViewById(R.id.icone_bad).performClick();
		words.dismiss();
		// The ticked words go to own theme 1.
		shadowOf(open(window, R.id.spinner_categorie)).clickOnItem(1); // own theme 1
		window.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("2 words imported from the Cloud", ShadowToast.getTextOfLatestToast());
		assertEquals(2, MaClassListMots.compte_mots_users_dans_appli());
		assertEquals(1, ownWordsIn(1, "s" + RUN + "_01"));
		assertEquals(1, ownWordsIn(1, "s" + RUN + "_02"));
		JSONObject list = rest("GET", "classes/list/" + listId, null);
		// The server updates the counters in the background: word 02's download, word 03's bad
		// mark and the list's own download count.
		await("counters up on the cloud", () -> {
			try {
				JSONArray w = words(list);
				return word(w, "s" + RUN + "_02").optInt("download") == 1 && word(w, "s" + RUN + "_03").optInt("bad") == 1
						&& rest("GET", "classes/list/" + listId, null).optInt("download") == 1;
			} catch (Exception e) { throw new AssertionError(e); }
		});
		JSONArray counted = words(list);
		assertEquals(1, word(counted, "s" + RUN + "_01").getInt("download"));
		assertEquals(0, word(counted, "s" + RUN + "_01").getInt("bad"));
		assertEquals(0, word(counted, "s" + RUN + "_03").getInt("download"));  // marked bad, not ticked
		assertEquals(0, word(counted, "s" + RUN + "_04").getInt("download"));

		// The star lists follow the counters: download - bad = 1 gives 2 stars, -1 gives 1 star.
		window = importWindow(users);
		// Row 1 is the two-star list. Words 01 and 02 have 1 - 0 = 1 and are in it; 03 has 0 - 1 =
		// -1 and 04 has 0, so neither is.
		pickList(window, 1);
		List<String> twoStars = Arrays.asList(import_data.mots_imports_mot_source);
		assertTrue(twoStars.contains("s" + RUN + "_01"));
		assertTrue(twoStars.contains("s" + RUN + "_02"));
		assertFalse(twoStars.contains("s" + RUN + "_03"));
		assertFalse(twoStars.contains("s" + RUN + "_04"));

		// Lite: the import stops when the user has 15 words.
		AlertDialog again = open(window, R.id.spinner_categorie2);
		row = row(again, name);
		again.dismiss();
		pickList(window, row);
		words = open(window, R.id.spinner_liste_mots);
		// All 16 are ticked with 2 own words already saved, so only 15 - 2 = 13 can be imported
		// before the cap.
		for (int i = 0; i < 16; i++) shadowOf(words).clickOnItem(i);
		words.dismiss();
		shadowOf(open(window, R.id.spinner_categorie)).clickOnItem(1);
		window.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Lite: 15 max", ShadowToast.getTextOfLatestToast());
		assertEquals(15, MaClassListMots.compte_mots_users_dans_appli());
	}
}
