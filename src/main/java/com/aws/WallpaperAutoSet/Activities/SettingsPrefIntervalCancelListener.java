package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefIntervalCancelListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefIntervalCancelListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Drops the edited hour and minute by reloading them from scheduleSettings.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        owner.hour = owner.scheduleSettings.getHoursInterval();
        owner.minute = owner.scheduleSettings.getMinutesInterval();
    }
}
