package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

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
        owner.setScheduleOptionsEnabled(fValue);
        return true;
    }
}
