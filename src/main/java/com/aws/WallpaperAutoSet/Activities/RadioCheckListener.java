/*
 * Stores on pref.days the day count that SettingsPref.daysFromRadioId maps to the checked radio
 * button.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.widget.RadioGroup;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SettingsPref pref;
	RadioCheckListener(SettingsPref pref) { this.pref = pref; }
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		pref.days = SettingsPref.daysFromRadioId(checkedId);
	}
}
