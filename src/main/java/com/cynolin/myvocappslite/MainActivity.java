/*
 * On creation, sets a static flag in the shared library and then opens the library's license
 * activity.
 */
package com.cynolin.myvocappslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynolin.myvocapps_Lib.MyClassLib;
import com.cynolin.myvocapps_Lib.license;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Mark the shared library as running the lite version
        MyClassLib.VERSION_LITE = 0xCAFE;
        
		// The flag is assigned first, so it already holds its value when the license activity
		// starts.
		Intent i = new Intent(MainActivity.this, license.class);
		startActivity(i);
	}

}
