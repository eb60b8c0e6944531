package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefDaysCancelListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefDaysCancelListener(SettingsPref settingsprefactivity) {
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
