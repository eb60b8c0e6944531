/*
 * Sets the wallpaper from an image URI off the UI thread. start shows an indeterminate progress
 * dialog, then runs WallpaperSetRunnable on a new thread, which reports through
 * WallpaperSetHandler using these package-visible fields.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;

import com.aws.WallpaperAutoSet.R;

public final class WallpaperSetTask {
   Activity activity = null;
   Uri imageUri = null;
   /**
    * The Handler binds to the constructing thread's Looper, so the task must be created on a
    * thread that has one, such as the UI thread.
    */
   Handler handler = new WallpaperSetHandler(this);
   ProgressDialog progressDialog = null;

   public WallpaperSetTask(Uri imageUri, Activity activity) {
      this.imageUri = imageUri;
      this.activity = activity;
   }

   public final void start() {
      Resources resources = this.activity.getResources();
      String title = resources.getString(R.string.empty);
      String message = resources.getString(R.string.loading);
      this.progressDialog = ProgressDialog.show(this.activity, title, message, true);
      Thread worker = new Thread(new WallpaperSetRunnable(this));
      worker.start();
   }
}
