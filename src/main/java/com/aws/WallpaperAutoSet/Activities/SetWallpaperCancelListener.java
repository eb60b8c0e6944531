/*
 * Dialog cancel handler for the set-wallpaper confirmation. Its click does nothing, so pressing
 * the button only closes the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SetWallpaperCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    final FullScreenWallpaperClickListener owner;

    SetWallpaperCancelListener(FullScreenWallpaperClickListener owner) {
        this.owner = owner;
    }
}
