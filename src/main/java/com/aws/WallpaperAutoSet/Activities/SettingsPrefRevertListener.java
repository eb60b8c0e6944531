package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefRevertListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefRevertListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // Drops unsaved edits by reloading both pause times from scheduleSettings.
        owner.pauseEnd = owner.scheduleSettings.getPauseEnd();
        owner.pauseStart = owner.scheduleSettings.getPauseStart();
    }
}
