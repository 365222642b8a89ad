/*
 * Decides only where the launch goes next: it keeps no state and reads the build flag from
 * MyClassLib each time it is created.
 */
package com.cynolin.myvocapps_Lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Licence gate started by MainActivity. The lite build needs no licence and goes on to the home
 * screen. Any other build would need a licence service, and none is available here, so it stays
 * on the licence screen and goes no further.
 */
public class license extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MyClassLib.version_lite()) {
			startActivity(new Intent(getApplicationContext(), ViewController.class));
			// finish() takes the gate off the back stack, so Back on the home screen does not land
			// here; return skips the layout.
			finish();
			return;
		}

		// ecran_license says the licence could not be checked.
		setContentView(R.layout.ecran_license);
	}
}
