package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefNoOpListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefNoOpListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Drops the edited day count by reloading it from scheduleSettings.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        owner.days = owner.scheduleSettings.getDaysInterval();
    }
}
