/*
 * Starts the wallpaper change once the user confirms. It builds a ChangeWallpaperTask for the
 * stored path and stores it on the FullScreenActivity that owns the clicked listener.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

import com.aws.WallpaperAutoSet.Objects.ChangeWallpaperTask;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

final class SetWallpaperConfirmListener implements DialogInterface.OnClickListener {
    final WPCApplication application;
    /**
     * The path is captured when the dialog is built. OK therefore applies the page that was
     * current at that moment, even if the pager moves later.
     */
    final String path;
    final FullScreenWallpaperClickListener owner;

    SetWallpaperConfirmListener(FullScreenWallpaperClickListener owner, String path, WPCApplication application) {
        this.owner = owner;
        this.path = path;
        this.application = application;
    }

    /**
     * Each OK replaces any earlier task in wallpaperSetTask, so the activity always holds the latest
     * one.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Here owner.owner is the FullScreenActivity.
        owner.owner.wallpaperSetTask = new ChangeWallpaperTask(path,application,owner.owner);
        owner.owner.wallpaperSetTask.start();
    }
}
