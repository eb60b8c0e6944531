/*
 * Wired to SettingsPref's day-interval dialog; after a cancel, owner.days again equals the saved
 * interval, whatever value was picked before cancelling.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefDaysCancelListener implements DialogInterface.OnClickListener {
    final SettingsPref owner;

    SettingsPrefDaysCancelListener(SettingsPref owner) {
        this.owner = owner;
    }

    /**
     * Drops the edited day count by reloading it from scheduleSettings.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.days = owner.scheduleSettings.getDaysInterval();
    }
}
