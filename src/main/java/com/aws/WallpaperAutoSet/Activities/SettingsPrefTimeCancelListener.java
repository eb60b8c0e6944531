package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefTimeCancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingsPrefTimeClickListener owner;

    SettingsPrefTimeCancelListener(SettingsPrefTimeClickListener settingsprefactivity) {
        owner = settingsprefactivity;
    }

    /**
     * Cancel drops the edited value, as the warning's No does.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        new SettingsPrefRevertListener(owner.owner).onClick(dialoginterface, i);
    }
}
