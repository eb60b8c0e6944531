/*
 * Time dialog cancel handler for SettingsPref. It delegates to SettingsPrefRevertListener, so both
 * pause bounds are reset, not just the one being edited.
 */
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
    public final void onClick(DialogInterface dialog, int which) {
        new SettingsPrefRevertListener(owner.owner).onClick(dialog, which);
    }
}
