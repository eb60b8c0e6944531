/*
 * Runs on the thread that created its WallpaperSetTask and receives the Boolean posted by
 * WallpaperSetRunnable. It closes the progress dialog and shows a toast saying whether the
 * wallpaper was set.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class WallpaperSetHandler extends Handler {

   final WallpaperSetTask owner;

   WallpaperSetHandler(WallpaperSetTask owner) {
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      // Nulling the dialog keeps a repeated message from dismissing it twice. obj must be a
      // Boolean.
      if(owner.progressDialog != null) {
         owner.progressDialog.dismiss();
         owner.progressDialog = null;
      }

      // Success and failure each get their own toast message.
      if(!((Boolean)message.obj).booleanValue()) {
         Toast.makeText(owner.activity, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(owner.activity, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
      }

   }
}
