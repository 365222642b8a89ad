/*
 * Replaces Toast.makeText under Robolectric: the shadow's toast is kept and given the text view
 * ToastPresenter builds for the message, so code that reads a toast's view finds one.
 */
package com.cynolin.myvocapps_Lib;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast gets the view a device gives it (a LinearLayout whose first child is the message),
 * which MyClassLib.afficher_message reads.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}
}
