/*
 * Receives the Boolean result posted by ChangeWallpaperRunnable on the thread that created the
 * owning ChangeWallpaperTask. It closes the task's progress dialog once and shows a short toast
 * only when the change failed.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class ChangeWallpaperHandler extends Handler {

   final ChangeWallpaperTask owner;

   ChangeWallpaperHandler(ChangeWallpaperTask owner) {
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      if(owner.progressDialog != null) {
         owner.progressDialog.dismiss();
         owner.progressDialog = null;
      }

      if(!((Boolean)message.obj).booleanValue()) {
         Toast.makeText(owner.activity, R.string.check_your_files, Toast.LENGTH_SHORT).show();
      }

   }
}
