/*
 * Reacts to a new interval choice by comparing the string with each IntervalType name. EveryTime
 * opens the time picker, EveryDay opens the days picker, and any other type only updates the
 * summary. Returning true stores the value even when no type matches.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

import com.aws.WallpaperAutoSet.Objects.IntervalType;

final class FrequencyChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsPref pref;	
	FrequencyChangeListener(SettingsPref pref) { this.pref = pref; }
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String newVal = (String) newValue;
		for (IntervalType t : IntervalType.values()) {
			if (newVal.equals(t.toString())) {
				if (t == IntervalType.EveryTime) {
					SettingsPref.showTimePickerDialog(pref, pref);
				} else if (t == IntervalType.EveryDay) {
					SettingsPref.showDaysPickerDialog(pref, pref);
				} else {
					SettingsPref.applyIntervalSummary(pref, t);
				}
			}							
		}
		return true;
	}
}
