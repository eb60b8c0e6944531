/*
 * Runs the launcher screen FolderSelecter end to end against a temporary picture folder. That
 * folder is both the external storage root and the folder MediaStoreStandIn reports. setUp writes
 * a.png, b.png and sub/c.png, then start builds the activity, and waitForGrid blocks until the
 * application has loaded, the current adapter is on the grid and its loader has stopped. The
 * helpers press dialog buttons, tap grid cells with raw touch events and read the system
 * wallpaper, idling the main looper after each action so posted work has run. tearDown clears
 * recorded purchases so one test's purchase never reaches the next.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.aws.WallpaperAutoSet.Activities.DeleteWallpaper;
import com.aws.WallpaperAutoSet.Activities.EditImageActivity;
import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.Activities.FullScreenActivity;
import com.aws.WallpaperAutoSet.Activities.SelectFolderActivity;
import com.aws.WallpaperAutoSet.Activities.SettingsPref;
import com.aws.WallpaperAutoSet.Activities.ShareWallpaper;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.host.MediaStoreStandIn;
import com.billing.store.util.BillingHelper;
import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.Components.WallpaperHostShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The launcher screen's jobs, as a user runs them: the app and FolderSelecter from the manifest,
 * the device's storage holding a folder of images that the media store stand-in reports. Sorting
 * (6) and saving the wallpaper (11) are in ImageBrowserTest.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderSelecterTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   WPCApplication app;
   File folder;
   FolderSelecter activity;

   @Before
   public void setUp() throws Exception {
      this.app = (WPCApplication) RuntimeEnvironment.getApplication();
      this.folder = this.tmp.newFolder("pictures");
      write(new File(this.folder, "a.png"), 400, 200);
      write(new File(this.folder, "b.png"), 200, 400);
      // c.png sits in a subfolder, so the top folder's grid lists sub as an entry ahead of the
      // images.
      write(new File(this.folder, "sub/c.png"), 100, 100);
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      // Storage root and media folder are both the picture folder, and test 1 expects the screen
      // to open on it.
      ShadowEnvironment.setExternalStorageDirectory(this.folder.toPath());
      MediaStoreStandIn.setFolder(this.folder.getPath());
      // MediaStoreStandIn is registered under the MediaStore authority, so the app's media queries
      // reach it.
      Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
      this.activity = start();
   }

   @After
   public void tearDown() {
      BillingHelper.clearPurchases();
   }

   FolderSelecter start() throws Exception {
      FolderSelecter started = Robolectric.buildActivity(FolderSelecter.class).setup().get();
      waitForGrid(started);
      return started;
   }

   static void waitForGrid(FolderSelecter selecter) throws Exception {
      // All four must hold. Comparing the grid's adapter with the current one keeps a wait after a
      // reload from passing on the old grid, and a stopped loader means the thumbnails are
      // finished.
      waitUntil(() -> selecter.app.isLoaded() && selecter.imageAdapter != null
            && selecter.gridView.getAdapter() == selecter.imageAdapter && !selecter.imageAdapter.isLoaderRunning());
   }

   String path(String name) {
      return new File(this.folder, name).getPath();
   }

   static AlertDialog latestDialog() {
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   static void click(int button) {
      // Idling after the click lets whatever the button posts, such as the next dialog, appear
      // before the caller looks for it.
      latestDialog().getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   static String message(AlertDialog dialog) {
      // String.valueOf turns a missing message into the text null instead of throwing, so the
      // assertion reports a mismatch.
      return String.valueOf(shadowOf(dialog).getMessage());
   }

   String currentWallpaper() {
      return this.app.getWallpaperChanger().getCurrentWallpaper();
   }

   Bitmap wallpaper() {
      return shadowOf(WallpaperManager.getInstance(this.app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
   }

   Intent nextStarted() {
      return shadowOf(this.activity).getNextStartedActivity();
   }

   // Taps a grid cell at x, y, as a finger does
   void tap(View cell, float x, float y) {
      long now = SystemClock.uptimeMillis();
      // A down and an up at one point, 50 ms apart, so the view sees a tap and not a long press or
      // a drag.
      cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
      cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
      shadowOf(Looper.getMainLooper()).idle();
   }

   // 1
   @Test
   public void opensGridOfShownFolderFromMediaScan() {
      assertEquals(this.folder.getPath(), this.activity.currentFolder);
      // The folder entry comes first: sub at 0, a.png at 1, and b.png at 2.
      assertEquals(3, this.activity.imageAdapter.getCount());
      assertEquals("sub", this.activity.imageAdapter.getItem(0));
      assertEquals(path("a.png"), this.activity.imageAdapter.getItem(1));
      assertEquals(2, this.app.getImageList().size());
   }

   // 2
   @Test
   public void quickActionsSetWallpaperOpenAndToggle() throws Exception {
      View cell = this.activity.gridView.getChildAt(1);
      cell.draw(new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888)));
      // A tap near the top-left corner asks to set a.png as wallpaper; confirming sets it, and the
      // wait covers the change finishing after the click.
      tap(cell, 2, 2);
      AlertDialog confirm = latestDialog();
      assertEquals(this.app.getString(R.string.set_as_wallpaper, "a.png"), message(confirm));
      click(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> path("a.png").equals(currentWallpaper()));
      assertNotNull(wallpaper());

      // After one press of the quick action button, the same top-left tap shows no new dialog.
      // After a second press, a tap near the top-right corner starts FullScreenActivity on a.png
      // and leaves the shown folder unchanged.
      this.activity.findViewById(R.id.quickActionButton).performClick();
      Dialog shown = ShadowDialog.getLatestDialog();
      tap(cell, 2, 2);
      assertSame(shown, ShadowDialog.getLatestDialog());

      this.activity.findViewById(R.id.quickActionButton).performClick();
      tap(cell, cell.getWidth() - 2, 2);
      Intent open = nextStarted();
      assertEquals(FullScreenActivity.class.getName(), open.getComponent().getClassName());
      assertEquals(path("a.png"), open.getStringExtra(FullScreenActivityBase.focusedFileExtra));
      assertEquals(this.folder.getPath(), this.activity.currentFolder);
   }

   // 3
   @Test
   public void chooseWallpaperFoldersScansThenOpensSelectFolderActivity() throws Exception {
      // With the app released, the folders button shows a progress dialog while it scans.
      // SelectFolderActivity is started for a result only after the scan, and by then the dialog
      // is closed.
      this.app.release();
      this.activity.findViewById(R.id.foldersButton).performClick();
      assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
      waitUntil(() -> shadowOf(this.activity).peekNextStartedActivityForResult() != null);
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      ShadowActivity.IntentForResult started = shadowOf(this.activity).getNextStartedActivityForResult();
      assertEquals(SelectFolderActivity.class.getName(), started.intent.getComponent().getClassName());
   }

   // 4
   @Test
   public void rescanReloadsGrid() throws Exception {
      // A new subfolder with one image: after the rescan the app lists one image more and the grid
      // holds four entries, two folders and two images.
      write(new File(this.folder, "more/d.png"), 50, 50);
      this.app.release();
      this.activity.findViewById(R.id.rescanButton).performClick();
      // The old grid stays until the scan ends and its progress goes.
      Dialog scanning = ShadowDialog.getLatestDialog();
      assertTrue(scanning instanceof ProgressDialog);
      waitUntil(() -> !scanning.isShowing());
      waitForGrid(this.activity);
      assertEquals(3, this.app.getImageList().size());
      assertEquals(4, this.activity.imageAdapter.getCount());
   }

   // 5
   @Test
   public void helpAndToolbarHelpOpenEachOther() {
      // Help and toolbar help link to each other through their negative buttons, so two presses
      // lead back to the first dialog.
      this.activity.findViewById(R.id.helpButton).performClick();
      assertEquals(this.app.getString(R.string.app_name), shadowOf(latestDialog()).getTitle());
      click(DialogInterface.BUTTON_NEGATIVE);
      assertEquals(this.app.getString(R.string.toolbar_buttons), shadowOf(latestDialog()).getTitle());
      click(DialogInterface.BUTTON_NEGATIVE);
      assertEquals(this.app.getString(R.string.app_name), shadowOf(latestDialog()).getTitle());
   }

   // 7
   @Test
   public void useShownFolderAsWallpaperFolder() {
      // Confirming makes the shown folder the only wallpaper folder.
      shadowOf(this.activity).clickMenuItem(R.id.useFolder);
      click(DialogInterface.BUTTON_POSITIVE);
      assertEquals(Arrays.asList(this.folder.getPath()), Arrays.asList(this.app.getWallpaperChanger().getWallpaperFolders()));
   }

   // 8
   @Test
   @Config(shadows = WallpaperHostShadow.class)
   public void clearWallpaperAfterConfirm() throws Exception {
      // A 30 x 20 bitmap is set first so there is a wallpaper to clear; the negative button must
      // keep it, and only the positive one removes it.
      WallpaperManager.getInstance(this.app).setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
      shadowOf(this.activity).clickMenuItem(R.id.clearWallpaper);
      click(DialogInterface.BUTTON_NEGATIVE);
      assertNotNull(wallpaper());
      shadowOf(this.activity).clickMenuItem(R.id.clearWallpaper);
      click(DialogInterface.BUTTON_POSITIVE);
      assertNull(wallpaper());
   }

   // 9
   @Test
   public void tapImageOpensFullScreenOnIt() {
      // Position 2 is b.png; the intent carries both the shown folder and the focused file.
      this.activity.gridView.performItemClick(this.activity.gridView.getChildAt(2), 2, 2);
      Intent intent = nextStarted();
      assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
      assertEquals(this.folder.getPath(), intent.getStringExtra(FullScreenActivityBase.currentFolderExtra));
      assertEquals(path("b.png"), intent.getStringExtra(FullScreenActivityBase.focusedFileExtra));
   }

   // 10
   @Test
   public void contextMenuSetsCropsAndDeletes() throws Exception {
      View cell = this.activity.gridView.getChildAt(1);
      this.activity.gridView.showContextMenuForChild(cell);
      // Context menu items by position: 0 sets the wallpaper, 1 opens the crop screen with the
      // path under FILE_PATH_EXTRA, and 2 asks before deleting.
      shadowOf(latestDialog()).clickOnItem(0);
      waitUntil(() -> path("a.png").equals(currentWallpaper()));

      this.activity.gridView.showContextMenuForChild(cell);
      shadowOf(latestDialog()).clickOnItem(1);
      Intent crop = nextStarted();
      assertEquals(EditImageActivity.class.getName(), crop.getComponent().getClassName());
      assertEquals(path("a.png"), crop.getStringExtra(FullScreenActivity.FILE_PATH_EXTRA));

      this.activity.gridView.showContextMenuForChild(cell);
      shadowOf(latestDialog()).clickOnItem(2);
      click(DialogInterface.BUTTON_NEGATIVE);
      assertTrue(new File(path("a.png")).exists());
      this.activity.gridView.showContextMenuForChild(cell);
      shadowOf(latestDialog()).clickOnItem(2);
      click(DialogInterface.BUTTON_POSITIVE);
      // Deleting is followed by a reload, so the wait runs again, and b.png then moves up to
      // position 1.
      waitForGrid(this.activity);
      assertFalse(new File(path("a.png")).exists());
      assertEquals(2, this.activity.imageAdapter.getCount());
      assertEquals(path("b.png"), this.activity.imageAdapter.getItem(1));
   }

   // 12
   @Test
   public void menuOpensShareDeleteAndSettings() {
      shadowOf(this.activity).clickMenuItem(R.id.shareWallpaper);
      assertEquals(ShareWallpaper.class.getName(), nextStarted().getComponent().getClassName());
      shadowOf(this.activity).clickMenuItem(R.id.deleteWallpaper);
      assertEquals(DeleteWallpaper.class.getName(), nextStarted().getComponent().getClassName());
      shadowOf(this.activity).clickMenuItem(R.id.settings);
      assertEquals(SettingsPref.class.getName(), nextStarted().getComponent().getClassName());
   }

   // 13
   @Test
   public void changeLogShowsOnceOnFirstStartOfNewVersion() throws Exception {
      // The first start after install shows the change log and stores 1 as the last version. After
      // ShadowDialog.reset clears the record of earlier dialogs, a second start shows no change
      // log.
      assertTrue(changeLogShown());
      assertEquals(1, this.app.getAppSettings().getLastVersion());
      ShadowDialog.reset();
      start();
      assertFalse(changeLogShown());
   }

   static boolean changeLogShown() {
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
         if (dialog.findViewById(R.id.logView) != null) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void adsShowUntilThePurchaseIsVerified() throws Exception {
      // Without a purchase, the ad layout holds one child view.
      assertEquals(1, ((android.view.ViewGroup) this.activity.findViewById(R.id.adLayout)).getChildCount());

      // A recorded remove_ads purchase is verified on the next start, which toasts
      // donation_verified and stores the ads-removed flag; the start after that adds no view to
      // the ad layout.
      BillingHelper.recordPurchase("remove_ads");
      start();
      assertEquals(this.app.getString(R.string.donation_verified), ShadowToast.getTextOfLatestToast());
      assertTrue(this.app.getPreferences().isAdsRemoved());
      assertEquals(0, ((android.view.ViewGroup) start().findViewById(R.id.adLayout)).getChildCount());
   }
}
