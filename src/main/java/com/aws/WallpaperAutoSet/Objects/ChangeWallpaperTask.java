/*
 * Sets a wallpaper from a file path off the UI thread. start shows an indeterminate progress
 * dialog, then runs ChangeWallpaperRunnable on a new thread, which reports back through
 * ChangeWallpaperHandler using these package-visible fields.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;

import com.aws.WallpaperAutoSet.R;

public final class ChangeWallpaperTask {
   Activity activity = null;
   WPCApplication app = null;
   String path = null;
   /**
    * The Handler is built in a field initializer, so it binds to the constructing thread's Looper,
    * and that thread must have one, such as the UI thread.
    */
   Handler handler = new ChangeWallpaperHandler(this);
   ProgressDialog progressDialog = null;

   public ChangeWallpaperTask(String path, WPCApplication app, Activity activity) {
      this.path = path;
      this.app = app;
      this.activity = activity;
   }

   public final void start() {
      Resources resources = this.activity.getResources();
      String title = resources.getString(R.string.empty);
      String message = resources.getString(R.string.loading);
      this.progressDialog = ProgressDialog.show(this.activity, title, message, true);
      Runnable runnable = new ChangeWallpaperRunnable(this);
      Thread worker = new Thread(runnable);
      worker.start();
   }
}
