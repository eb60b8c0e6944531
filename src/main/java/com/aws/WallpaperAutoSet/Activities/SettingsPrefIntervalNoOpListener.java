package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefIntervalNoOpListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefIntervalNoOpListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Only closes the dialog; hour and minute stay unsaved.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
