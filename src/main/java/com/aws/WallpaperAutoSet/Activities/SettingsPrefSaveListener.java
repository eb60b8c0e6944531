/*
 * Stores the pending day interval from SettingsPref into scheduleSettings on OK, then runs
 * onIntervalChanged.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefSaveListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefSaveListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.scheduleSettings.setDaysInterval(owner.days);
        owner.onIntervalChanged();
    }
}
