/*
 * Runs on the worker thread started by WallpaperSetTask. It loads the image at the task's content
 * URI through MediaStore, scales it to the screen, sets it with WallpaperManager and posts a
 * Boolean result to the task's handler.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.provider.MediaStore;

import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

final class WallpaperSetRunnable implements Runnable {

   final WallpaperSetTask owner;

   public WallpaperSetRunnable(WallpaperSetTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      Bitmap bitmap = null;
      boolean success = true;

      try {
         bitmap = MediaStore.Images.Media.getBitmap(owner.activity.getContentResolver(), owner.imageUri);
      } catch (FileNotFoundException notFound) {
         success = false;
      } catch (IOException readError) {
         success = false;
      } catch (OutOfMemoryError outOfMemory) {
         // Catching OutOfMemoryError on a large image lets the run still reach the final message.
         success = false;
      }

      if(bitmap != null) {
         int height = ScreenUtils.getWallpaperMinHeight(owner.activity);
         int width = ScreenUtils.getShorterScreenSide(owner.activity);
         // The target width is twice the shorter screen side, so a side of 720 gives 1440, and the
         // height is the wallpaper minimum height.
         width = width * 2;
         bitmap = BitmapDecoder.scaleBitmap(bitmap, height, width, true, true, true);
         if(bitmap == null) {
            success = false;
         }

         if(bitmap != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(owner.activity);

            try {
               wallpaperManager.setBitmap(bitmap);
            } catch (IOException setError) {
               success = false;
               setError.printStackTrace();
            }
         }
      }

      // Every path through run reaches this message, so the handler dismisses the dialog.
      Message message = owner.handler.obtainMessage(0, success);
      owner.handler.sendMessage(message);
   }
}
