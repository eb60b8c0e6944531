/*
 * Runs on the worker thread from ChangeWallpaperTask.start. It asks the application's
 * WallpaperRotator to set the wallpaper from the task's path, passing the portrait setting, logs
 * the outcome and posts the result to the task's handler.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.os.Message;

final class ChangeWallpaperRunnable implements Runnable {

   final ChangeWallpaperTask owner;

   public ChangeWallpaperRunnable(ChangeWallpaperTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      WallpaperRotator rotator = owner.app.getWallpaperChanger();
      AppPreferences preferences = owner.app.getPreferences();
      Boolean changed = rotator.setWallpaperFromPath(owner.path, false, preferences.isPortraitEnabled());
      String logMessage;
      if(changed) {
         logMessage = "On manual change wallpaper to ";
      } else {
         logMessage = "Failed manual change wallpaper to ";
      }

      logMessage = logMessage + owner.path;
      LogWriter.log(preferences, logMessage);
      // The result travels in Message.obj, which ChangeWallpaperHandler casts back to Boolean.
      Message message = owner.handler.obtainMessage(0, changed);
      owner.handler.sendMessage(message);
   }
}
