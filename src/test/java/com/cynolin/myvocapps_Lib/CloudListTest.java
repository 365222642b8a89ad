/*
 * One Robolectric test of an own cloud list's settings dialog, run against the Parse server that
 * CloudTest uses. It first makes sure a public list already carries theme 0's translated name. It
 * then exports theme 0's own words, which are saved private because of that name, renames and
 * publishes the list, tries a name clash, makes it private and deletes it. Each step acts through
 * the import window's dialogs, then reads the list rows on the server through CloudTest, with
 * await polling wherever the app saves in the background.
 */
package com.cynolin.myvocapps_Lib;

import static com.cynolin.myvocapps_Lib.CloudTest.RUN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Managing an own cloud list, against the cloud stand-in (stubs/parse-server/start.sh must run); its own JVM, so its own cloud user. */
@RunWith(RobolectricTestRunner.class)
public class CloudListTest {

	/**
	 * A row is public when its ACL has a "*" entry with read true; with no "*" entry it counts as
	 * private.
	 */
	private static boolean isPublic(JSONObject list) {
		JSONObject all = list.optJSONObject("ACL").optJSONObject("*");
		return all != null && all.optBoolean("read");
	}

	/** The list dialog of the import window, then the settings dialog of the row named `name` (its tuning icon). */
	private static AlertDialog settings(AlertDialog window, String name) {
		AlertDialog lists = CloudTest.open(window, R.id.spinner_categorie2);
		ListView lv = lists.getListView();
		// The row is built from the adapter as the dialog would draw it, so its tuning icon
		// carries the click listener.
		View row = lv.getAdapter().getView(CloudTest.row(lists, name), null, lv);
		row.findViewById(R.id.icone_modif).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Returns null when the current user has no list of that name, and also when there is more
	 * than one.
	 */
	private static JSONObject own(String name) throws Exception {
		JSONArray found = CloudTest.lists(ParseUser.getCurrentUser().getObjectId(), name);
		return found.length() == 1 ? found.getJSONObject(0) : null;
	}

	@Test
	public void anOwnListIsRenamedMadePublicThenPrivateAndDeleted() throws Exception {
		ViewController home = CloudTest.start();
		String theme0 = MaClassListMots.Traduire_Categorie_table_langue_menu(0);
		JSONArray named = CloudTest.find("list", new JSONObject().put("NomList", theme0).put("LangueSource", "Fra").put("LangueDestination", "Eng"));
		boolean taken = false;
		// One public row of that name is enough, and an earlier run may already have left it.
		for (int i = 0; i < named.length(); i++) taken |= isPublic(named.getJSONObject(i));
		if (!taken) CloudTest.otherUsersList(theme0, "x" + RUN, "y" + RUN);   // someone's public list holds the theme's name
		UsersViewController users = CloudTest.usersWith(home, "maison" + RUN, "house" + RUN);
		assertEquals("List saved on the Cloud", CloudTest.export(users, 0));
		assertFalse(isPublic(own(theme0)));                               // the public name is taken: saved private

		// Renamed and made public in one go: the new name is free.
		AlertDialog window = CloudTest.importWindow(users);
		AlertDialog settings = settings(window, theme0);
		CheckBox publicBox = settings.findViewById(R.id.checkBox);
		assertFalse(publicBox.isChecked());
		final String mine = "Mine " + RUN;
		((EditText) settings.findViewById(R.id.entry_mot)).setText(mine);
		publicBox.performClick();
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The app saves in the background, so await polls the server; own throws a checked
		// exception, which is wrapped for the lambda.
		CloudTest.await("renamed and public", () -> {
			try { return own(mine) != null && isPublic(own(mine)); } catch (Exception e) { throw new AssertionError(e); }
		});
		// The old name is gone: the list was renamed, not copied.
		assertEquals(null, own(theme0));

		// A public list can't take a name that another public list has.
		settings = settings(window, mine);
		assertTrue(((CheckBox) settings.findViewById(R.id.checkBox)).isChecked());
		((EditText) settings.findViewById(R.id.entry_mot)).setText(theme0);
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the refusal reach the screen; the server row then still has its name and public
		// flag.
		ShadowLooper.idleMainLooper();
		assertEquals("List name already used on the Cloud, please rename it", ShadowToast.getTextOfLatestToast());
		assertTrue(isPublic(own(mine)));
		assertEquals(null, own(theme0));

		// Made private.
		settings = settings(window, mine);
		settings.findViewById(R.id.checkBox).performClick();
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CloudTest.await("private", () -> {
			try { return !isPublic(own(mine)); } catch (Exception e) { throw new AssertionError(e); }
		});

		// Deleted after Yes; the window's lists are read again.
		settings = settings(window, mine);
		// The neutral button asks for confirmation before anything is deleted.
		settings.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete list?", shadowOf(sure).getMessage().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for both: the row is gone, and the window has finished reading its lists again.
		CloudTest.await("deleted", () -> {
			try { return own(mine) == null && import_data.progressBar.getVisibility() != View.VISIBLE; } catch (Exception e) { throw new AssertionError(e); }
		});
		CloudTest.loaded();
		// The reloaded list names of the import window no longer include the deleted one.
		assertFalse(Arrays.asList(import_data.list_Categorie_import).contains(mine));
	}
}
