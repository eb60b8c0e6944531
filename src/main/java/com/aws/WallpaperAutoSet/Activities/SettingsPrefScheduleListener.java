/*
 * Saves one pause bound on OK, then refreshes the preference summaries. The isStart flag chooses
 * the bound: true saves pauseStart and false saves pauseEnd.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefScheduleListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;
    final boolean isStart;

    SettingsPrefScheduleListener(SettingsPref owner, boolean start) {
        this.owner = owner;
        this.isStart = start;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (isStart) {
            owner.scheduleSettings.setPauseStart(owner.pauseStart);
        } else
        {
            owner.scheduleSettings.setPauseEnd(owner.pauseEnd);
        }
        // Summaries are refreshed after the store so they show the saved value.
        owner.refreshSummaries();
    }
}
