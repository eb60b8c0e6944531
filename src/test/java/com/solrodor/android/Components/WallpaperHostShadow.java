/*
 * Test shadow of WallpaperManager, enabled per test with @Config(shadows = ...). getDrawable and
 * clear both work through the system-slot bitmap that ShadowWallpaperManager keeps, so a bitmap
 * set by a test becomes the drawable read back.
 */
package com.solrodor.android.Components;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The host's wallpaper calls that Robolectric's WallpaperManager leaves out: the current wallpaper
 * as a drawable, clearing it, and the size hint, which is kept in hint.
 */
@Implements(WallpaperManager.class)
public class WallpaperHostShadow extends ShadowWallpaperManager {
   /**
    * Null until suggestDesiredDimensions is called; static, so a test reads it without the shadow
    * instance.
    */
   public static Point hint;

   @Implementation
   protected Drawable getDrawable() {
      Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
      return bitmap == null ? null : new BitmapDrawable(bitmap);
   }

   @Implementation
   protected void clear() {
      setBitmap(null, null, false, WallpaperManager.FLAG_SYSTEM);
   }

   @Implementation
   protected void suggestDesiredDimensions(int width, int height) {
      hint = new Point(width, height);
   }
}
