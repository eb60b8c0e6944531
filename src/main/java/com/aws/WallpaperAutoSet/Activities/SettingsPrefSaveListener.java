package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefSaveListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefSaveListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // Commits days first so onIntervalChanged sees the new value.
        owner.scheduleSettings.setDaysInterval(owner.days);
        owner.onIntervalChanged();
    }
}
