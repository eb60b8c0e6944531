package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefScheduleListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;
    final boolean isStart;

    SettingsPrefScheduleListener(SettingsPref settingsprefactivity, boolean start) {
        owner = settingsprefactivity;
        this.isStart = start;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // True commits the edited pauseStart, false the edited pauseEnd; summaries refresh in both
        // cases.
        if (isStart) {
            owner.scheduleSettings.setPauseStart(owner.pauseStart);
        } else
        {
            owner.scheduleSettings.setPauseEnd(owner.pauseEnd);
        }
        owner.refreshSummaries();
    }
}
