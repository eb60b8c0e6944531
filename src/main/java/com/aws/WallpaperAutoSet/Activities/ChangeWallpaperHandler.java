/*
 * Receives the outcome of a wallpaper change as a Boolean in the message object, shows a
 * check-your-files toast when it is false, and finishes the owning ChangeWallpaper activity in
 * both cases.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class ChangeWallpaperHandler extends Handler {
    final ChangeWallpaper wallpaper;

    ChangeWallpaperHandler(ChangeWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // msg.obj must hold a Boolean; a message without one fails on this cast or unboxing.
        if (!((Boolean) msg.obj).booleanValue()) {
            Toast.makeText(this.wallpaper, R.string.check_your_files, Toast.LENGTH_SHORT).show();
        }
        this.wallpaper.finish();
    }
}
