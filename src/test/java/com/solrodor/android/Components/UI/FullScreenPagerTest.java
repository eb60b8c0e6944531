/*
 * Opens FullScreenActivity on a folder of three 400 x 300 images with b.png focused, so the pager
 * starts at index 1. It tests paging by swipes, zoom and pan on a double-tapped image, the file
 * info dialog, and removing a page past the end. drag and doubleTap feed the pager raw
 * MotionEvents. waitForImage waits until the current page has decoded its full image, so each step
 * works on a loaded page.
 */
package com.solrodor.android.Components.UI;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.aws.WallpaperAutoSet.Activities.FullScreenActivity;
import com.aws.WallpaperAutoSet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * The full screen pager over FullScreenActivityBase, run through FullScreenActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPagerTest {
   File folder;
   FullScreenActivityBase activity;
   FullScreenViewPager pager;

   @Before
   public void setUp() throws Exception {
      this.folder = new File(Environment.getExternalStorageDirectory(), "pics");
      // Three equal images a, b and c; b.png at index 1 means the pages follow name order.
      write(new File(this.folder, "a.png"), 400, 300);
      write(new File(this.folder, "b.png"), 400, 300);
      write(new File(this.folder, "c.png"), 400, 300);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
            .putExtra(FullScreenActivityBase.currentFolderExtra, this.folder.getPath())
            .putExtra(FullScreenActivityBase.focusedFileExtra, new File(this.folder, "b.png").getPath());
      this.activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().visible().get();
      this.pager = this.activity.viewPager;
      waitForImage();
   }

   void waitForImage() throws Exception {
      // Both the current page and its big image must be there, since right after a page turn the
      // new page may still be loading.
      waitUntil(() -> this.pager.currentView != null && this.pager.currentView.hasBigImage());
   }

   /**
    * Sends one down, ten moves 20 ms apart and an up at 220 ms, all on the vertical middle. From
    * 250 to 50 is a leftward swipe to the next page, and from 50 to 250 goes back to the previous
    * one.
    */
   void drag(float fromX, float toX) {
      long time = SystemClock.uptimeMillis();
      float y = this.pager.getHeight() / 2f;
      this.pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
      for (int i = 1; i <= 10; i++) {
         this.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
      }
      this.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, toX, y, 0));
      // Lets a page turn finish its scroll, which runs as the pager draws.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      this.pager.computeScroll();
      this.pager.computeScroll();
   }

   // Two taps in the middle; the image tells a double tap by the wall clock (600 ms), so no
   // looper work runs between them.
   void doubleTap() {
      long time = SystemClock.uptimeMillis();
      float x = this.pager.getWidth() / 2f;
      float y = this.pager.getHeight() / 2f;
      for (int i = 0; i < 2; i++) {
         this.pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
         this.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
      }
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void swipesPagesAndPansAZoomedImageBeforeTurning() throws Exception {
      assertEquals(1, this.pager.getCurrentItem());
      // Leftward by 200 pixels: page 1 to page 2.
      drag(250, 50);
      assertEquals(2, this.pager.getCurrentItem());
      drag(50, 250);
      assertEquals(1, this.pager.getCurrentItem());
      // Back on page 1, whose view may be new, the image has to load again before the double tap.
      waitForImage();

      TouchImageView image = this.pager.currentView;
      doubleTap();
      // The double tap leaves the fitted zoom.
      assertFalse(image.isAtFitZoom());

      // Zoomed in, a drag pans the image and the page stays.
      float x = image.translation.x;
      drag(200, 150);
      assertEquals(1, this.pager.getCurrentItem());
      // A leftward 50-pixel drag moves the image's translation by more than 0.1.
      assertNotEquals(x, image.translation.x, 0.1f);
      // The page turns only once the image has reached its right edge.
      for (int i = 0; i < 20 && this.pager.getCurrentItem() == 1; i++) {
         drag(250, 50);
      }
      assertEquals(2, this.pager.getCurrentItem());
      assertTrue(image.atRightEdge);
   }

   @Test
   public void fileInfoShowsNameSizeAndResolution() throws Exception {
      this.activity.findViewById(R.id.leftBottomButton).performClick();
      AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
      String path = new File(this.folder, "b.png").getPath();
      assertEquals(path, ((TextView) dialog.findViewById(R.id.filename)).getText().toString());
      // Size in KB rounded to the nearest whole number: a 2,000-byte file gives 1.95, shown as 2.
      long kb = Math.round(new File(path).length() / 1024.0);
      assertEquals(this.activity.getString(R.string.file_size, Long.toString(kb)) + "KB",
            ((TextView) dialog.findViewById(R.id.filesize)).getText().toString());
      // The dialog shows the image's own resolution, 400 x 300.
      assertEquals(this.activity.getString(R.string.resolution) + " 400 x 300",
            ((TextView) dialog.findViewById(R.id.resolution)).getText().toString());
   }

   @Test
   public void removingAPagePastTheEndChangesNothing() throws Exception {
      // The index equal to the count is one past the last page.
      this.activity.pagerAdapter.removePage(this.activity.pagerAdapter.getCount());
      assertEquals(3, this.activity.pagerAdapter.getCount());
      // All three files are still in the folder.
      assertEquals(3, this.folder.list().length);
   }
}
