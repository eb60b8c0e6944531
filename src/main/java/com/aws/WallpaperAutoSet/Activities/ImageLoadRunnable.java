package com.aws.WallpaperAutoSet.Activities;

import android.graphics.Bitmap;
import android.os.Message;

import com.solrodor.android.Components.util.BitmapDecoder;

/**
 * Decodes the file at path and sends the result to owner.handler with what = 0, even when it is
 * null.
 */
final class ImageLoadRunnable implements Runnable {

    public ImageLoadRunnable(ImageConfirmActivity owner,String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapDecoder.loadBitmap(owner,path);
        Message message = owner.handler.obtainMessage(0, bitmap);
        owner.handler.sendMessage(message);
    }

    final ImageConfirmActivity owner;
    private String path;
}
