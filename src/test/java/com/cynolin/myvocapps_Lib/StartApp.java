/*
 * Builds the home screen through AppRun, sizes its decor view to 854 by 480 pixels, prints the
 * title, the four counts and the grid's cell labels to standard output, then draws the screen into
 * a bitmap saved as a PNG file. Measure and layout come first so that the grid has laid-out
 * children to list and the drawing has sizes.
 */
package com.cynolin.myvocapps_Lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the README's start command, `mvn -q test -Dtest=StartApp`):
 * MainActivity, the licence gate, the home screen; prints what the home screen shows and writes
 * a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartApp {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		ViewController home = AppRun.home();
		View screen = home.getWindow().getDecorView();
		// Exact specs of 854 by 480 match the qualifiers, since at mdpi one dp is one pixel.
		screen.measure(View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 854, 480);

		System.out.println("Home screen " + text(screen, R.id.label_MyVocApps) + " " + text(screen, R.id.Text_Lite));
		System.out.println("  valid words: " + text(screen, R.id.label_mots_valide)
				+ ", trashed: " + text(screen, R.id.label_mots_poubelle)
				+ ", active themes: " + text(screen, R.id.label_categorie)
				+ ", score: " + text(screen, R.id.label_score));
		GridView grid = screen.findViewById(R.id.GridView);
		StringBuilder menu = new StringBuilder("  menu:");
		// Only cells the GridView has laid out are children, so the line lists the visible cells.
		for (int i = 0; i < grid.getChildCount(); i++)
			menu.append(" [").append(text(grid.getChildAt(i), R.id.icon_text)).append("]");
		System.out.println(menu);

		Bitmap picture = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// user.dir is the directory the test runs in, and the target folder is created when
		// missing.
		File png = new File(System.getProperty("user.dir"), "target/home.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect on the file.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + png);
	}
}
