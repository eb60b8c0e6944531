/*
 * Runs changes on a 320 x 470 pixel mdpi screen and checks the size of the resulting wallpaper
 * bitmap. It also checks the size hint that WallpaperHostShadow stores in its static hint field at
 * boot and on rotation.
 */
package com.aws.WallpaperAutoSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.solrodor.android.Components.WallpaperHostShadow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The wallpaper size on a 320 x 470 screen, whose wallpaper is 470 high and 640 (two screens) or,
 * for portrait wallpapers, 320 wide.
 */
@Config(qualifiers = "w320dp-h470dp-port-mdpi", shadows = WallpaperHostShadow.class)
public class WallpaperSizeTest extends BackgroundTestBase {

   /**
    * One change through the power-connected trigger, returning the size of the wallpaper that was
    * set.
    */
   private Point changeOnPowerConnected() {
      this.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
      this.runChangeService();
      Bitmap bitmap = this.wallpaper();
      return new Point(bitmap.getWidth(), bitmap.getHeight());
   }

   @Test
   public void largeImagesAreCroppedOrShrunkAsTheSettingSays() throws Exception {
      this.image("big.png", 1600, 1200, Color.GREEN);
      this.image("wide.png", 700, 400, Color.RED);
      this.chooseFolder();
      this.enable("POWER_CONNECTED");
      assertEquals(new Point(640, 470), this.changeOnPowerConnected());
      this.assertWallpaperColor(Color.GREEN);
      // wide.png, 700 x 400, is scaled to 640 wide: 400 x 640 / 700 = 365.7, rounded to 366.
      assertEquals(new Point(640, 366), this.changeOnPowerConnected());

      this.settings.edit().putBoolean("SHRINK_IMAGE", false).commit();
      // With SHRINK_IMAGE off, big.png is scaled to the full height: 1600 x 470 / 1200 = 626.7,
      // rounded to 627.
      assertEquals(new Point(627, 470), this.changeOnPowerConnected());
      // wide.png is already lower than 470 and keeps its size.
      assertEquals(new Point(700, 400), this.changeOnPowerConnected());
   }

   @Test
   public void portraitWallpaperSizeHintAtBootAndOnRotation() throws Exception {
      this.image("tall.png", 320, 470, Color.RED);
      this.chooseFolder();
      this.enable("ENABLE_PORTRAIT");
      this.enable("EVERY_BOOT");
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      this.runChangeService();
      assertTrue(this.app.getWallpaperChanger().isPortraitWallpaper());

      // The hint is static, so it is cleared before each broadcast whose hint is checked.
      WallpaperHostShadow.hint = null;
      this.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      assertEquals(new Point(320, 470), WallpaperHostShadow.hint);

      // The service has to exist to receive the configuration change below.
      Robolectric.buildService(BroadcastReceiversService.class, this.nextStarted(BroadcastReceiversService.class)).create();
      WallpaperHostShadow.hint = null;
      this.broadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
      assertEquals(new Point(320, 470), WallpaperHostShadow.hint);
   }
}
