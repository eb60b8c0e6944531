package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

final class SettingsPrefPauseToggleListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SettingsPref owner;

    SettingsPrefPauseToggleListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj must be a Boolean; PAUSE_START and PAUSE_END are enabled and selectable only while
        // the new value is true.
        boolean fValue;
        fValue = ((Boolean)obj).booleanValue();
        Preference pref = owner.findPreference("PAUSE_START");
        pref.setEnabled(fValue);
        pref.setSelectable(fValue);
        pref = owner.findPreference("PAUSE_END");
        pref.setEnabled(fValue);
        pref.setSelectable(fValue);
        return true;
    }
}
