/*
 * Helpers shared by the tests: write makes a one-colour image file of a given size, and waitUntil
 * runs the main looper in a loop until a condition holds or about ten seconds pass.
 */
package com.solrodor.android.Components;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Writes real image files for the tests and waits for the app's background threads.
 */
public final class TestImages {

   /** Writes a width x height red image (see the other write). */
   public static File write(File file, int width, int height) throws IOException {
      return write(file, width, height, 0xffff0000);
   }

   /**
    * Writes a width x height PNG of one colour, whatever the name's extension: the app tells images
    * by their names, the decoders by their content.
    */
   public static File write(File file, int width, int height, int color) throws IOException {
      // Creates missing parent folders, so callers can name files in folders that don't exist yet.
      file.getParentFile().mkdirs();
      // TYPE_INT_RGB has no alpha channel, so the colour's alpha byte is dropped.
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < width; x++) {
         for (int y = 0; y < height; y++) {
            image.setRGB(x, y, color);
         }
      }
      ImageIO.write(image, "png", file);
      return file;
   }

   /** Runs the main looper until the condition holds, letting background threads work. */
   public static void waitUntil(BooleanSupplier condition) throws Exception {
      // 1000 rounds with a 10 ms sleep each, about ten seconds plus looper time, before the test
      // fails.
      for (int i = 0; i < 1000; i++) {
         // Idling before the check lets results that background threads posted reach the main
         // thread first.
         shadowOf(Looper.getMainLooper()).idle();
         if (condition.getAsBoolean()) {
            return;
         }
         Thread.sleep(10);
      }
      fail("condition not reached");
   }
}
