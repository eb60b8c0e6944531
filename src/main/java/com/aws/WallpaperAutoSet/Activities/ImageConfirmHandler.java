/*
 * Receives the decoded preview Bitmap in message.obj from ImageLoadRunnable. On a bitmap, it swaps
 * the progress bar for the preview and turns on both buttons. On null, it reports that the
 * wallpaper is missing and closes the activity.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class ImageConfirmHandler extends Handler {
    final ImageConfirmActivity owner;

    ImageConfirmHandler(ImageConfirmActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // The message field what is ignored, and only obj is read.
        Bitmap bitmap = (Bitmap)message.obj;
        if (bitmap != null)
        {
            owner.previewImage.setImageBitmap(bitmap);
            owner.previewImage.setVisibility(View.VISIBLE);
            owner.progressBar.setVisibility(View.GONE);
            // Both clickable and enabled are set, so the yes and no buttons react only once a
            // preview is shown.
            owner.yesButton.setClickable(true);
            owner.noButton.setClickable(true);
            owner.yesButton.setEnabled(true);
            owner.noButton.setEnabled(true);
        } else
        {
            Toast.makeText(owner.getApplicationContext(), R.string.wallpaper_not_exsits, Toast.LENGTH_SHORT).show();
            owner.finish();
        }
    }
}
