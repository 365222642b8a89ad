/*
 * Only toggle() is changed, and RadioButton calls it on a click; the constructor takes the
 * two-argument form used when the view is inflated from a layout.
 */
package com.cynolin.myvocapps_Lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Gender radio button that can be cleared: a tap on the checked button unchecks it, so no gender
 * is selected.
 */
public class ToggleableRadioButton extends RadioButton {

	public ToggleableRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		// A checked button is cleared through its parent RadioGroup, so the group's checked id
		// goes to -1 and its listener hears it; setChecked(false) covers a button with no group.
		if (!isChecked()) super.toggle();
		else if (getParent() instanceof RadioGroup) ((RadioGroup) getParent()).clearCheck();
		else setChecked(false);
	}
}
