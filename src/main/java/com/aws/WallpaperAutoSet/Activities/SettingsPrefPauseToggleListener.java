package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

final class SettingsPrefPauseToggleListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SettingsPref owner;

    SettingsPrefPauseToggleListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean; PAUSE_START and PAUSE_END are enabled and selectable only while
        // the new value is true.
        boolean enabled;
        enabled = ((Boolean)newValue).booleanValue();
        Preference pref = owner.findPreference("PAUSE_START");
        pref.setEnabled(enabled);
        pref.setSelectable(enabled);
        pref = owner.findPreference("PAUSE_END");
        pref.setEnabled(enabled);
        pref.setSelectable(enabled);
        return true;
    }
}
