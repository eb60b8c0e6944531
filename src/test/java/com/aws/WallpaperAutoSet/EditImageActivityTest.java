/*
 * Drives EditImageActivity as the main screen does, with the image path under FILE_PATH_EXTRA, and
 * waits until the view holds a drawable or the screen closes. Crop boxes are read back through
 * getCropRect in image coordinates. drag maps image points to view touches through the view's
 * image matrix, so moves and edge or corner resizes can be checked against the expected ratio.
 * screenRatio builds that ratio from ScreenUtils: one shorter screen side wide for portrait, two
 * for landscape.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.aws.WallpaperAutoSet.Activities.EditImageActivity;
import com.aws.WallpaperAutoSet.Activities.EditImageView;
import com.aws.WallpaperAutoSet.Activities.FullScreenActivity;
import com.solrodor.android.Components.util.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The crop screen as the main screen starts it, with the image's path.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   EditImageActivity activity;
   EditImageView view;

   void start(String path) throws Exception {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
      intent.putExtra(FullScreenActivity.FILE_PATH_EXTRA, path);
      this.activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
      this.view = (EditImageView) this.activity.findViewById(R.id.editImageView);
      // The wait covers both ways loading ends: a drawable for a readable file, or finishing for a
      // missing one.
      waitUntil(() -> this.activity.isFinishing() || this.view.getDrawable() != null);
   }

   void startWithImage(int width, int height) throws Exception {
      start(write(new File(this.tmp.getRoot(), "photo.png"), width, height).getPath());
   }

   // Width / height the crop box must keep: the screen's, twice as wide for a landscape wallpaper
   static float screenRatio(boolean landscape) {
      int width = ScreenUtils.getShorterScreenSide(RuntimeEnvironment.getApplication());
      // Both branches are float, so the division keeps fractions. With a 1080 shorter side and a
      // 1920 minimum height, landscape gives 2160 / 1920 = 1.125 and portrait 0.5625.
      return (landscape ? 2f * width : width) / ScreenUtils.getWallpaperMinHeight(RuntimeEnvironment.getApplication());
   }

   static float ratio(RectF rect) {
      return rect.width() / rect.height();
   }

   // Drags a finger on the view from one image point by dx, dy view pixels
   void drag(float imageX, float imageY, float dx, float dy) {
      float[] at = { imageX, imageY };
      // mapPoints converts the image point to view pixels in place, so at becomes where the finger
      // lands; dx and dy stay in view pixels.
      this.view.getImageMatrix().mapPoints(at);
      long now = SystemClock.uptimeMillis();
      this.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
      // The finger moves in two halves and lifts at the end point, giving the view a down, move,
      // move, up sequence.
      this.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, at[0] + dx / 2, at[1] + dy / 2, 0));
      this.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy, 0));
      this.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
   }

   @Test
   public void loadsImageWithCropOfScreenProportionsAndDragsIt() throws Exception {
      startWithImage(800, 600);
      // The loading dialog must already be closed once the drawable is set.
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      RectF crop = this.view.getCropRect();
      assertEquals(screenRatio(true), ratio(crop), 0.02f);
      // An 800-wide image starts with the crop centred at x 400.
      assertEquals(400f, crop.centerX(), 1f);

      drag(crop.centerX(), crop.centerY(), -20, 0);
      RectF moved = this.view.getCropRect();
      // Moving more than 20 image pixels for a 20 view pixel drag means the 800-wide image is
      // shown scaled down. A width kept within one pixel shows the box moved and wasn't resized.
      assertTrue(moved.centerX() < crop.centerX() - 20);
      assertEquals(crop.width(), moved.width(), 1f);

      // Grabbing the right edge resizes instead of moving, and the height follows so the ratio
      // still holds.
      drag(moved.right, moved.centerY(), -20, 0);
      RectF edge = this.view.getCropRect();
      assertTrue(edge.width() < moved.width() - 20);
      assertEquals(screenRatio(true), ratio(edge), 0.02f);

      // A diagonal corner drag shrinks the box by more than the 20 pixels and keeps the landscape
      // ratio.
      drag(edge.right, edge.bottom, -20, -20);
      RectF corner = this.view.getCropRect();
      assertTrue(corner.width() < edge.width() - 20);
      assertEquals(screenRatio(true), ratio(corner), 0.02f);

      // A sideways corner drag resizes by the sideways movement.
      drag(corner.right, corner.bottom, -20, 0);
      RectF sideways = this.view.getCropRect();
      assertTrue(sideways.width() < corner.width() - 20);
      assertEquals(screenRatio(true), ratio(sideways), 0.02f);
   }

   @Test
   public void orientationToggleShownOnlyForPortraitWallpapersAndReshapesCrop() throws Exception {
      startWithImage(800, 600);
      // Without ENABLE_PORTRAIT the orientation toggle is hidden.
      assertEquals(View.INVISIBLE, this.activity.findViewById(R.id.ratioButton).getVisibility());

      // The screen is started again after the preference is written, so it is in place when the
      // screen is created.
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("ENABLE_PORTRAIT", true).commit();
      startWithImage(800, 600);
      Button toggle = (Button) this.activity.findViewById(R.id.ratioButton);
      // The first click switches to portrait, so the button shows the portrait label and the crop
      // takes the one-side ratio; the second click returns to landscape.
      toggle.performClick();
      assertEquals(this.activity.getString(R.string.portrait), toggle.getText().toString());
      assertEquals(screenRatio(false), ratio(this.view.getCropRect()), 0.02f);
      toggle.performClick();
      assertEquals(screenRatio(true), ratio(this.view.getCropRect()), 0.02f);
   }

   @Test
   public void okSetsCropAsWallpaper() throws Exception {
      startWithImage(800, 600);
      RectF crop = this.view.getCropRect();
      this.activity.findViewById(R.id.okButton).performClick();
      // Setting the wallpaper doesn't finish within the click, so the test waits for the screen to
      // close before reading the result.
      waitUntil(() -> this.activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(this.activity).getResultCode());
      WallpaperManager manager = WallpaperManager.getInstance(this.activity);
      // The stored wallpaper is as wide as the crop box in image pixels, rounded.
      assertEquals(Math.round(crop.width()), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
   }

   @Test
   public void cropUnderMinimumSaysWrongSize() throws Exception {
      // A 2 x 2 image only allows a crop under the minimum, so OK toasts wrong_size and the screen
      // stays open.
      startWithImage(2, 2);
      this.activity.findViewById(R.id.okButton).performClick();
      assertEquals(this.activity.getString(R.string.wrong_size), ShadowToast.getTextOfLatestToast());
      assertFalse(this.activity.isFinishing());
   }

   @Test
   public void missingFileEndsLoadingWithCheckYourFiles() throws Exception {
      // No file is written at this path, so loading fails: the screen finishes, its dialog is
      // closed and check_your_files is toasted.
      start(new File(this.tmp.getRoot(), "gone.png").getPath());
      assertTrue(this.activity.isFinishing());
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      assertEquals(this.activity.getString(R.string.check_your_files), ShadowToast.getTextOfLatestToast());
   }
}
