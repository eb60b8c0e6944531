/*
 * Exercises ShareWallpaper and DeleteWallpaper against a real file. setUp writes a 120 x 80 PNG
 * into a temporary folder and makes it the current wallpaper through the changer. start launches a
 * screen and waits for one of the two ends of loading: the screen finishing, or its Yes button
 * becoming enabled. The tests then press Yes or No and check the sent intent, the file on disk and
 * the toast.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.aws.WallpaperAutoSet.Activities.DeleteWallpaper;
import com.aws.WallpaperAutoSet.Activities.ImageConfirmActivity;
import com.aws.WallpaperAutoSet.Activities.ShareWallpaper;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Share and delete of the current wallpaper file, each shown with its preview before Yes.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentWallpaperScreensTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   WPCApplication app;
   File wallpaper;

   @Before
   public void setUp() throws Exception {
      this.app = (WPCApplication) RuntimeEnvironment.getApplication();
      this.wallpaper = write(new File(this.tmp.getRoot(), "wall.png"), 120, 80);
      // The assertion fails every test right here if the changer can't set the wallpaper, instead
      // of later with a misleading result.
      assertTrue(this.app.getWallpaperChanger().setWallpaperFromPath(this.wallpaper.getPath(), true, false));
   }

   <T extends ImageConfirmActivity> T start(Class<T> screen) throws Exception {
      T activity = Robolectric.buildActivity(screen).setup().get();
      // Both screens use the shareYesBtn id, so one wait serves either, and no click reaches a Yes
      // button that is still disabled.
      waitUntil(() -> activity.isFinishing() || activity.findViewById(R.id.shareYesBtn).isEnabled());
      return activity;
   }

   @Test
   public void shareSendsWallpaperFileAsImage() throws Exception {
      ShareWallpaper activity = start(ShareWallpaper.class);
      assertEquals(this.app.getString(R.string.ask_wallpaper_share, this.wallpaper.getPath()),
            ((TextView) activity.findViewById(R.id.shareTextView)).getText().toString());
      activity.findViewById(R.id.shareYesBtn).performClick();
      Intent sent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_SEND, sent.getAction());
      assertEquals("image/*", sent.getType());
      // The stream is a file Uri of the wallpaper's own path.
      assertEquals(Uri.fromFile(this.wallpaper), sent.getParcelableExtra(Intent.EXTRA_STREAM));
   }

   @Test
   public void missingWallpaperFileSaysSoAndCloses() throws Exception {
      // With the file gone before start, loading ends by finishing, so start returns through its
      // isFinishing branch.
      this.wallpaper.delete();
      ShareWallpaper activity = start(ShareWallpaper.class);
      assertTrue(activity.isFinishing());
      assertEquals(this.app.getString(R.string.wallpaper_not_exsits), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void deleteRemovesWallpaperFileOnYes() throws Exception {
      DeleteWallpaper activity = start(DeleteWallpaper.class);
      // No must leave the file in place; Yes is then tried on a newly started screen.
      activity.findViewById(R.id.shareNoBtn).performClick();
      assertTrue(this.wallpaper.exists());
      activity = start(DeleteWallpaper.class);
      activity.findViewById(R.id.shareYesBtn).performClick();
      assertFalse(this.wallpaper.exists());
      assertEquals(this.app.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void deleteOfFileGoneMeanwhileSaysFailDelete() throws Exception {
      DeleteWallpaper activity = start(DeleteWallpaper.class);
      // The file disappears after loading has ended, so Yes is already enabled but the delete
      // fails and fail_delete is toasted.
      this.wallpaper.delete();
      activity.findViewById(R.id.shareYesBtn).performClick();
      assertEquals(this.app.getString(R.string.fail_delete), ShadowToast.getTextOfLatestToast());
   }
}
