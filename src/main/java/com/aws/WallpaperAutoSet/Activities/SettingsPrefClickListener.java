package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

final class SettingsPrefClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final SettingsPref owner;

    SettingsPrefClickListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Starts the remove-ads purchase; returning true marks the click as handled.
        SettingsPref.launchRemoveAdsPurchase(owner);
        return true;
    }
}
