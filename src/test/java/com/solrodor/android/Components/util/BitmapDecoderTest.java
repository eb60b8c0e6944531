/*
 * Robolectric tests of BitmapDecoder's sample-size choice and thumbnail sizing, on images written
 * under external storage by TestImages.write.
 */
package com.solrodor.android.Components.util;

import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.solrodor.android.Components.Objects.ApplicationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

   @Test
   public void samplesByPowersOfTwoWhileTheImageStaysAtLeastTheAskedSize() throws Exception {
      String path = write(new File(Environment.getExternalStorageDirectory(), "big.jpg"), 1000, 800).getPath();
      BitmapFactory.Options options = BitmapDecoder.getSampleOptions(path, 200, 250);
      assertEquals(1000, options.outWidth);
      assertEquals(800, options.outHeight);
      // At sample 4 the 1000 x 800 image decodes to 250 x 200, still covering the asked 200 and
      // 250; sample 8 would give 125 x 100.
      assertEquals(4, options.inSampleSize);
      // Bounds were read, so the options are ready for a full decode.
      assertFalse(options.inJustDecodeBounds);
      // Sample 2 would give 500 x 400, already under 600, so no sampling.
      assertEquals(1, BitmapDecoder.getSampleOptions(path, 500, 600).inSampleSize);
   }

   @Test
   public void thumbnailsFillACroppedSquareOnlyWhenAskedAndSetElseFitInIt() throws Exception {
      String path = write(new File(Environment.getExternalStorageDirectory(), "wide.png"), 400, 200).getPath();
      ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();
      Bitmap cropped = BitmapDecoder.decode(path, app, 100, true);
      assertEquals(100, cropped.getWidth());
      assertEquals(100, cropped.getHeight());
      // When no crop is asked for, the 400 x 200 image is fitted into 100, giving 100 x 50.
      assertEquals(50, BitmapDecoder.decode(path, app, 100, false).getHeight());
      // With CROP_THUMBNAIL off, a true crop argument is overruled and the image is fitted.
      PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("CROP_THUMBNAIL", false).commit();
      Bitmap fitted = BitmapDecoder.decode(path, app, 100, true);
      assertEquals(100, fitted.getWidth());
      assertEquals(50, fitted.getHeight());
   }
}
