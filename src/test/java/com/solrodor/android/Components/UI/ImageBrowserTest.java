/*
 * Robolectric tests that drive FolderSelecter's image grid through the ImageBrowserBase fields it
 * exposes. They cover listing and thumbnails, opening a subfolder and going back, hiding folder
 * entries, the four sort orders, and saving the current wallpaper into the folder. setUp writes
 * three images under external storage and opens the activity on pics. After every step that
 * reloads the listing, waitForGrid blocks until the current adapter is attached and its loader has
 * stopped, and only then are entries read. Dialog buttons are pressed on ShadowAlertDialog's
 * latest dialog, then the main looper is idled.
 */
package com.solrodor.android.Components.UI;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.WallpaperHostShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The image grid of the launcher screen, run through FolderSelecter over ImageBrowserBase.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {
   /**
    * pics under external storage, written again by setUp for each test; path builds entry paths
    * from it.
    */
   File folder;
   ImageBrowserBase browser;

   @Before
   public void setUp() throws Exception {
      // Storage is marked mounted before any file is written or the activity opens the folder.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      this.folder = new File(Environment.getExternalStorageDirectory(), "pics");
      write(new File(this.folder, "a.png"), 400, 200);
      write(new File(this.folder, "b.jpg"), 200, 400);
      // The nested path gives pics one subfolder, sub, holding a single image.
      write(new File(this.folder, "sub/c.png"), 100, 100);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderSelecter.class)
            .putExtra(ImageBrowserBase.extraCurrentFolder, this.folder.getPath());
      this.browser = Robolectric.buildActivity(FolderSelecter.class, intent).setup().visible().get();
      waitForGrid();
   }

   void waitForGrid() throws Exception {
      // Comparing with the grid's adapter keeps the wait going until the imageAdapter in the field
      // is also the one shown, not merely created.
      waitUntil(() -> this.browser.imageAdapter != null && this.browser.gridView.getAdapter() == this.browser.imageAdapter
            && !this.browser.imageAdapter.isLoaderRunning());
   }

   String path(String name) {
      return new File(this.folder, name).getPath();
   }

   void clickLatestDialog(int button) {
      ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
      // Runs the work the click posted to the main thread before the test reads any state.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void gridShowsThumbnailsOpensSubfolderGoesBackAndTogglesFolders() throws Exception {
      ImageGridAdapter adapter = this.browser.imageAdapter;
      // Four entries: item 1 is the subfolder, listed by its bare name, and the two images follow
      // at 2 and 3.
      assertEquals(4, adapter.getCount());
      assertEquals("sub", adapter.getItem(1));
      // Crop thumbnails is on by default: the 400 x 200 image becomes a full grid cell.
      waitUntil(() -> adapter.loadBitmap(path("a.png")) != null);
      Bitmap thumbnail = adapter.loadBitmap(path("a.png"));
      assertEquals(this.browser.thumbnailWidth, thumbnail.getWidth());
      assertEquals(this.browser.thumbnailWidth, thumbnail.getHeight());

      // Position 1 is sub, so this opens the subfolder.
      this.browser.gridView.performItemClick(null, 1, 1);
      waitForGrid();
      assertEquals(path("sub"), this.browser.currentFolder);
      assertEquals(2, this.browser.imageAdapter.getCount());

      // Back moves up to the parent folder, pics.
      this.browser.onBackPressed();
      waitForGrid();
      assertEquals(this.folder.getPath(), this.browser.currentFolder);

      // With folder entries hidden, only the two images remain, a.png first.
      this.browser.deleteButton.performClick();
      waitForGrid();
      assertEquals(2, this.browser.imageAdapter.getCount());
      assertEquals(path("a.png"), this.browser.imageAdapter.getItem(0));
   }

   @Test
   public void sortsImagesByNameAndByDateBothWays() throws Exception {
      // a.png is thirty days newer than b.jpg.
      new File(path("b.jpg")).setLastModified(1000000000000L);
      new File(path("a.png")).setLastModified(1000000000000L + 30L * 24 * 3600 * 1000);
      // Expected images for sort choices 0 to 3: name A to Z, name Z to A, then by date with the
      // older b.jpg first, then the newer a.png first.
      String[][] orders = { { "a.png", "b.jpg" }, { "b.jpg", "a.png" }, { "b.jpg", "a.png" }, { "a.png", "b.jpg" } };
      for (int sort = 0; sort < 4; sort++) {
         this.browser.onOptionsItemSelected(new RoboMenuItem(R.id.sortImages));
         Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(sort);
         waitForGrid();
         // The images sit at 2 and 3, after the two other entries.
         assertEquals(path(orders[sort][0]), this.browser.imageAdapter.getItem(2));
         assertEquals(path(orders[sort][1]), this.browser.imageAdapter.getItem(3));
      }
   }

   @Test
   @Config(shadows = WallpaperHostShadow.class)
   public void saveWritesWallpaperAndAsksBeforeOverwriting() throws Exception {
      // The menu item enters saving mode, which shows saveButton.
      Shadows.shadowOf(this.browser).clickMenuItem(R.id.saveWallpaper);
      assertEquals(View.VISIBLE, this.browser.saveButton.getVisibility());
      this.browser.saveButton.performClick();
      // The positive button accepts the filename dialog with its default text, which yields
      // photoshare.png in the later save.
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      // The progress shows while the save runs. No wallpaper yet: the save fails and says so.
      ProgressDialog progress = this.browser.savingDialog;
      assertTrue(ShadowDialog.getShownDialogs().contains(progress));
      waitUntil(() -> !progress.isShowing());
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_your_files), ShadowToast.getTextOfLatestToast());
      Shadows.shadowOf(this.browser).clickMenuItem(R.id.cancelSaving);
      assertEquals(View.GONE, this.browser.saveButton.getVisibility());

      // The toolbar's back button leaves saving mode: the options menu is the normal one again.
      Shadows.shadowOf(this.browser).clickMenuItem(R.id.saveWallpaper);
      this.browser.backButton.performClick();
      assertEquals(View.GONE, this.browser.saveButton.getVisibility());
      // PopupMenu is used only to obtain an empty Menu to build the options menu into and check
      // its items.
      Menu menu = new PopupMenu(this.browser, this.browser.backButton).getMenu();
      this.browser.onCreateOptionsMenu(menu);
      this.browser.onPrepareOptionsMenu(menu);
      assertTrue(menu.findItem(R.id.saveWallpaper).isVisible());
      assertFalse(menu.findItem(R.id.cancelSaving).isVisible());

      // A 30 x 20 system wallpaper, which the shadow's getDrawable then returns.
      WallpaperManager.getInstance(this.browser).setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
      Shadows.shadowOf(this.browser).clickMenuItem(R.id.saveWallpaper);
      this.browser.saveButton.performClick();
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> !this.browser.savingDialog.isShowing());
      waitForGrid();
      assertTrue(new File(path("photoshare.png")).exists());
      // The four entries plus the new photoshare.png.
      assertEquals(5, this.browser.imageAdapter.getCount());

      long oldLength = new File(path("a.png")).length();
      Shadows.shadowOf(this.browser).clickMenuItem(R.id.saveWallpaper);
      this.browser.saveButton.performClick();
      ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.filenameEdit)).setText("a");
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.overwrite_file, path("a.png")),
            Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
      // Confirming the overwrite runs the save.
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> !this.browser.savingDialog.isShowing());
      waitForGrid();
      // The 400 x 200 image is replaced by the 30 x 20 wallpaper, so the file size changes.
      assertTrue(new File(path("a.png")).length() != oldLength);
   }
}
