package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

import com.aws.WallpaperAutoSet.WallpaperHelper;

final class SettingsPrefScheduleToggleListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SettingsPref owner;

    SettingsPrefScheduleToggleListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean. The interval entry and the other schedule options follow the new
        // switch value.
        boolean enabled = ((Boolean)newValue).booleanValue();
        Preference pref = owner.findPreference("CHANGE_INTEVAL");
        pref.setEnabled(enabled);
        pref.setSelectable(enabled);
        SettingsPref.applyScheduleOptionsEnabled(owner, enabled);
        // Turning the schedule on arms its first alarm; each change then arms the next one.
        if (enabled) {
            WallpaperHelper.scheduleWallpaperChange(owner);
        }
        return true;
    }
}
