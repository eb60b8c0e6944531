/*
 * Saves the pending hour and minute interval from SettingsPref into scheduleSettings when OK is
 * pressed. It then calls onIntervalChanged.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefIntervalOkListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefIntervalOkListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.scheduleSettings.setHoursInterval(owner.hour);
        owner.scheduleSettings.setMinutesInterval(owner.minute);
        // The change hook runs only after both parts of the interval are stored.
        owner.onIntervalChanged();
    }
}
