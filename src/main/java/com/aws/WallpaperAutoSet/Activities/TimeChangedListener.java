/*
 * Copies the picker's time into pref. A time of 00:00 becomes 00:01, both on the picker and in
 * pref.minute.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.widget.TimePicker;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	final SettingsPref pref;
	TimeChangedListener(SettingsPref pref) { this.pref = pref; }
	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		pref.hour = hourOfDay;									
		if ((pref.hour == 0) && (minute <= 0)) {
			view.setCurrentMinute(1);
			pref.minute = 1;
		} else {
			pref.minute = minute;
		}
	}
}
