/*
 * Built by ShareWallpaper with the wallpaper's path. A tap hands that file to an app that handles
 * ACTION_SEND for images, and ShareWallpaper closes in the same step.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Yes button of ShareWallpaper: sends the wallpaper file as an image to the app the user picks,
 * then closes the screen.
 */
final class ShareClickListener implements View.OnClickListener {
    final ShareWallpaper owner;
    private String path;

    ShareClickListener(ShareWallpaper owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The stream is a file URI built straight from the path, so the receiving app must be able
        // to read that file itself.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.path)));
        this.owner.startActivity(intent);
        // finish runs right after the send is started, so ShareWallpaper closes whether or not the
        // share completes.
        this.owner.finish();
    }
}
