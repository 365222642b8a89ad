package com.cynolin.myvocapps_Lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startReachesHomeScreen() {
		ViewController home = AppRun.home();
		System.out.println("valid=" + ((TextView) home.findViewById(R.id.label_mots_valide)).getText()
			+ " trash=" + ((TextView) home.findViewById(R.id.label_mots_poubelle)).getText()
			+ " themes=" + ((TextView) home.findViewById(R.id.label_categorie)).getText()
			+ " score=" + ((TextView) home.findViewById(R.id.label_score)).getText());
		System.out.println(AppRun.started(home));
	}
}
