/*
 * Turns the app's full-screen mode on whenever the watched preference changes.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;

final class SettingsPrefChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SettingsPref owner;

    SettingsPrefChangeListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is ignored, so any change, including switching off, sets the mode to true.
        owner.app.setFullScreenMode(true);
        // Returning true lets the preference keep its new value.
        return true;
    }
}
