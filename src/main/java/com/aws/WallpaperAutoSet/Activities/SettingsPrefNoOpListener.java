package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefNoOpListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefNoOpListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Only closes the dialog; edited values stay unsaved in the activity.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
