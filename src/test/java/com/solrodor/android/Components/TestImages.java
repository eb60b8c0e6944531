package com.solrodor.android.Components;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Writes real image files for the tests and waits for the app's background threads.
 */
public final class TestImages {

   /** Writes a width x height image, as PNG or JPEG by the file's extension. */
   public static File write(File file, int width, int height) throws Exception {
      file.getParentFile().mkdirs();
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < width; x++) {
         for (int y = 0; y < height; y++) {
            image.setRGB(x, y, x < width / 2 ? 0xff0000 : 0x0000ff);
         }
      }
      ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
      return file;
   }

   /** Runs the main looper until the condition holds, letting background threads work. */
   public static void waitUntil(BooleanSupplier condition) throws Exception {
      for (int i = 0; i < 500; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         if (condition.getAsBoolean()) {
            return;
         }
         Thread.sleep(10);
      }
      fail("condition not reached");
   }
}
