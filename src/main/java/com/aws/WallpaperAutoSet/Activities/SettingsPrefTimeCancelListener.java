package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefTimeCancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingsPrefTimeClickListener owner;

    SettingsPrefTimeCancelListener(SettingsPrefTimeClickListener timeClickListener) {
        owner = timeClickListener;
    }

    /**
     * Cancel drops the edited value, as the warning's No does.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        new SettingsPrefRevertListener(owner.owner).onClick(dialoginterface, which);
    }
}
