/*
 * Opens FullScreenActivity with an Intent that names a temporary folder of three 300x200 PNGs and
 * focuses the middle one, then checks paging, the fading corner buttons and the two confirm
 * dialogs. setUp makes page loading synchronous before the activity is built, so every test starts
 * after the first layout and a main-looper idle. The helpers press a dialog button or play a
 * button's fade, and each idles the main looper afterwards, so posted work has run before anything
 * is asserted.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.aws.WallpaperAutoSet.Activities.FullScreenActivity;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.solrodor.android.Components.UI.FullScreenActivityBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * The full screen viewer as the main screen opens it: on the tapped image of a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
   /**
    * Each test gets a fresh folder that is deleted after it, so a file deleted in one test is
    * present again in the next.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   WPCApplication app;
   File folder;
   FullScreenActivity activity;

   @Before
   public void setUp() throws Exception {
      this.app = (WPCApplication) RuntimeEnvironment.getApplication();
      this.folder = this.tmp.newFolder("pictures");
      // Three images give the focused b.png a neighbour on each side, and the 300 width is
      // compared later with the wallpaper bitmap.
      for (String name : new String[] { "a.png", "b.png", "c.png" }) {
         write(new File(this.folder, name), 300, 200);
      }
      // Pages load in AsyncTasks: run them on the main thread, so a page's arrival, which lays
      // the pager out again and replays the buttons' fade, comes at a known point.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
      Intent intent = new Intent(this.app, FullScreenActivity.class);
      // The extras name the folder to page over and the file to open on.
      intent.putExtra(FullScreenActivityBase.currentFolderExtra, this.folder.getPath());
      intent.putExtra(FullScreenActivityBase.focusedFileExtra, path("b.png"));
      // setup() runs create through resume, and the idle then runs whatever those steps posted to
      // the main looper.
      this.activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
   }

   String path(String name) {
      return new File(this.folder, name).getPath();
   }

   /**
    * Presses the given button, such as DialogInterface.BUTTON_POSITIVE, on the most recently shown
    * AlertDialog, then idles so the click handler and anything it posts have run.
    */
   static void click(int button) {
      ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void pagesOverFolderFromTappedImage() {
      // There is one page per image, and the tapped b.png is current at index 1.
      assertEquals(3, this.activity.pagerAdapter.getCount());
      assertEquals(1, this.activity.viewPager.getCurrentItem());
      assertEquals(path("b.png"), this.activity.pagerAdapter.getPagePath(1));
   }

   // Plays the buttons' shared fade from its first frame to its end, as the screen's frames do.
   // Once the buttons have been drawn, the fade's listener runs from the main looper.
   static void playFade(View button) {
      Animation fade = button.getAnimation();
      Transformation transformation = new Transformation();
      long now = SystemClock.uptimeMillis();
      // The first sample starts the fade's clock at now, and after the idle the button must still
      // be visible.
      fade.getTransformation(now, transformation);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(View.VISIBLE, button.getVisibility());
      // Sampling at the start offset plus the duration past that start lands on the fade's end,
      // which completes it.
      fade.getTransformation(now + fade.getStartOffset() + fade.getDuration(), transformation);
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void cornerButtonsFadeAfterPageChange() {
      View button = this.activity.findViewById(R.id.leftTopButton);
      playFade(button);
      // A full fade leaves the button GONE. Moving to page 2 brings it back, and the second play
      // then hides rightTopButton as well, because the fade is shared.
      assertEquals(View.GONE, button.getVisibility());
      this.activity.viewPager.setCurrentItem(2);
      shadowOf(Looper.getMainLooper()).idle();
      playFade(button);
      assertEquals(View.GONE, this.activity.findViewById(R.id.rightTopButton).getVisibility());
   }

   @Test
   public void setAsWallpaperAfterConfirm() throws Exception {
      // leftTopButton asks for confirmation, and its message names the current file, b.png.
      this.activity.findViewById(R.id.leftTopButton).performClick();
      assertEquals(this.app.getString(R.string.set_as_wallpaper, "b.png"),
            String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
      click(DialogInterface.BUTTON_POSITIVE);
      // The bitmap may appear after the click returns, so waitUntil polls the WallpaperManager
      // shadow until a system bitmap exists, and its width must be the written 300.
      waitUntil(() -> shadowOf(WallpaperManager.getInstance(this.app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
      assertEquals(300, shadowOf(WallpaperManager.getInstance(this.app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
   }

   @Test
   public void deleteAfterConfirmRemovesPageAndFile() throws Exception {
      this.activity.findViewById(R.id.rightTopButton).performClick();
      // The negative answer comes first, so a declined delete must leave the file on disk.
      click(DialogInterface.BUTTON_NEGATIVE);
      assertTrue(new File(path("b.png")).exists());
      this.activity.findViewById(R.id.rightTopButton).performClick();
      click(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> !new File(path("b.png")).exists());
      // The confirmed delete removes one of the three pages, and the activity stays open.
      assertEquals(2, this.activity.pagerAdapter.getCount());
      assertFalse(this.activity.isFinishing());
   }
}
