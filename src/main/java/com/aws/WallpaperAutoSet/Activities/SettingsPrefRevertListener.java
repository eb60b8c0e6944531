/*
 * Drops the unsaved pause times by reloading pauseStart and pauseEnd in SettingsPref from
 * scheduleSettings.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefRevertListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefRevertListener(SettingsPref owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pauseEnd = owner.scheduleSettings.getPauseEnd();
        owner.pauseStart = owner.scheduleSettings.getPauseStart();
    }
}
