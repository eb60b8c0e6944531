package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

import com.aws.WallpaperAutoSet.WallpaperHelper;

final class SettingsPrefScheduleToggleListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SettingsPref owner;

    SettingsPrefScheduleToggleListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj must be a Boolean. The interval entry and the other schedule options follow the new
        // switch value.
        boolean fValue = ((Boolean)obj).booleanValue();
        Preference pref = owner.findPreference("CHANGE_INTEVAL");
        pref.setEnabled(fValue);
        pref.setSelectable(fValue);
        SettingsPref.applyScheduleOptionsEnabled(owner, fValue);
        // Turning the schedule on arms its first alarm; each change then arms the next one.
        if (fValue) {
            WallpaperHelper.scheduleWallpaperChange(owner);
        }
        return true;
    }
}
