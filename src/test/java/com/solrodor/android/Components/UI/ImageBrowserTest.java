package com.solrodor.android.Components.UI;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;

/**
 * The image grid of the launcher screen, run through FolderSelecter over ImageBrowserBase.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {
   File folder;
   ImageBrowserBase browser;

   @Before
   public void setUp() throws Exception {
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      this.folder = new File(Environment.getExternalStorageDirectory(), "pics");
      write(new File(this.folder, "a.png"), 400, 200);
      write(new File(this.folder, "b.jpg"), 200, 400);
      write(new File(this.folder, "sub/c.png"), 100, 100);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderSelecter.class)
            .putExtra(ImageBrowserBase.extraCurrentFolder, this.folder.getPath());
      this.browser = Robolectric.buildActivity(FolderSelecter.class, intent).setup().visible().get();
      waitForGrid();
   }

   void waitForGrid() throws Exception {
      waitUntil(() -> this.browser.imageAdapter != null && this.browser.gridView.getAdapter() == this.browser.imageAdapter
            && !this.browser.imageAdapter.hasMoreItems());
   }

   String path(String name) {
      return new File(this.folder, name).getPath();
   }

   void clickLatestDialog(int button) {
      ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void gridShowsThumbnailsOpensSubfolderGoesBackAndTogglesFolders() throws Exception {
      ImageGridAdapter adapter = this.browser.imageAdapter;
      assertEquals(4, adapter.getCount());
      assertEquals("sub", adapter.getItem(1));
      // Crop thumbnails is on by default: the 400 x 200 image becomes a full grid cell.
      waitUntil(() -> adapter.loadBitmap(path("a.png")) != null);
      Bitmap thumbnail = adapter.loadBitmap(path("a.png"));
      assertEquals(this.browser.thumbnailWidth, thumbnail.getWidth());
      assertEquals(this.browser.thumbnailWidth, thumbnail.getHeight());

      this.browser.gridView.performItemClick(null, 1, 1);
      waitForGrid();
      assertEquals(path("sub"), this.browser.currentFolder);
      assertEquals(2, this.browser.imageAdapter.getCount());

      this.browser.onBackPressed();
      waitForGrid();
      assertEquals(this.folder.getPath(), this.browser.currentFolder);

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
      String[][] orders = { { "a.png", "b.jpg" }, { "b.jpg", "a.png" }, { "b.jpg", "a.png" }, { "a.png", "b.jpg" } };
      for (int sort = 0; sort < 4; sort++) {
         this.browser.onOptionsItemSelected(new RoboMenuItem(R.id.sortImages));
         Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(sort);
         waitForGrid();
         assertEquals(path(orders[sort][0]), this.browser.imageAdapter.getItem(2));
         assertEquals(path(orders[sort][1]), this.browser.imageAdapter.getItem(3));
      }
   }

   @Test
   public void deleteAfterConfirmRemovesFileAndCell() throws Exception {
      this.browser.showConfirmDialog(path("a.png"));
      clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
      assertTrue(new File(path("a.png")).exists());

      this.browser.showConfirmDialog(path("a.png"));
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> !this.browser.imageAdapter.hasMoreItems());
      assertFalse(new File(path("a.png")).exists());
      assertEquals(3, this.browser.imageAdapter.getCount());
      assertEquals(path("b.jpg"), this.browser.imageAdapter.getItem(2));
   }

   @Test
   @Config(shadows = ImageBrowserTest.WallpaperDrawableShadow.class)
   public void saveWritesWallpaperAndAsksBeforeOverwriting() throws Exception {
      this.browser.enterSavingMode(true);
      this.browser.saveButton.performClick();
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      assertTrue(this.browser.loadingDialog.isShowing());
      // No wallpaper yet: the save fails and says so.
      waitUntil(() -> !this.browser.loadingDialog.isShowing());
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_your_files), ShadowToast.getTextOfLatestToast());

      WallpaperManager.getInstance(this.browser).setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
      this.browser.saveButton.performClick();
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> !this.browser.loadingDialog.isShowing());
      waitForGrid();
      assertTrue(new File(path("photoshare.png")).exists());
      assertEquals(5, this.browser.imageAdapter.getCount());

      long oldLength = new File(path("a.png")).length();
      this.browser.saveButton.performClick();
      ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.filenameEdit)).setText("a");
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.overwrite_file, path("a.png")),
            Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
      clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
      waitUntil(() -> new File(path("a.png")).length() != oldLength);
   }

   /** The host's current wallpaper as a drawable, which Robolectric's WallpaperManager lacks. */
   @Implements(WallpaperManager.class)
   public static class WallpaperDrawableShadow extends ShadowWallpaperManager {
      @Implementation
      protected Drawable getDrawable() {
         Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
         return bitmap == null ? null : new BitmapDrawable(bitmap);
      }
   }
}
