package com.solrodor.android.Components.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;

import com.solrodor.android.Components.model.PreviewSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewImageViewTest {

   static int drawnPixel(boolean selected) {
      PreviewSource source = new PreviewSource() {
         public boolean isRunning() { return false; }
         public Handler getHandler() { return null; }
         public boolean isLoaded() { return false; }
         public Point getPreviewSize() { return null; }
         public Point getImageSize() { return null; }
         public Bitmap cancelBatchMode() { return null; }
         public Bitmap relayoutGrid() { return null; }
      };
      PreviewImageView view = new PreviewImageView(RuntimeEnvironment.getApplication(), source);
      view.layout(0, 0, 20, 20);
      view.setSelected(selected);
      Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      return bitmap.getPixel(10, 10);
   }

   @Test
   public void selectedCellIsMarked() {
      assertEquals(0, drawnPixel(false));
      assertNotEquals(0, drawnPixel(true));
   }
}
