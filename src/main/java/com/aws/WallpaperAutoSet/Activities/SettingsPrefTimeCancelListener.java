package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefTimeCancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingsPrefTimeClickListener owner;

    SettingsPrefTimeCancelListener(SettingsPrefTimeClickListener settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Cancel leaves the edited value in the activity but never writes it to settings.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
