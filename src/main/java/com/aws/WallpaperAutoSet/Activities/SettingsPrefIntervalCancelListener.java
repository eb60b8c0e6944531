/*
 * Wired to SettingsPref's time-interval dialog; after a cancel, owner.hour and owner.minute both
 * match the saved schedule again. They are reset together, so a saved part never mixes with an
 * edited one.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefIntervalCancelListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefIntervalCancelListener(SettingsPref owner) {
        this.owner = owner;
    }

    /**
     * Drops the edited hour and minute by reloading them from scheduleSettings.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.hour = owner.scheduleSettings.getHoursInterval();
        owner.minute = owner.scheduleSettings.getMinutesInterval();
    }
}
