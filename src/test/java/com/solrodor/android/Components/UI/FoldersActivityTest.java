/*
 * Tests FoldersActivity, the list of folders that the media scan finds, over two folders under
 * Robolectric's storage root. pics holds one landscape image; more holds a landscape and a
 * portrait image and has a later modification date. One test runs the list through every sort in
 * the sort dialog and then opens settings. The other starts from the FolderSelecter grid, opens
 * the list with the add button, picks a row and hands the result back to the grid. paths and
 * waitForStarted wait through TestImages.waitUntil, because the rows and the started intent appear
 * only after the app's background work.
 */
package com.solrodor.android.Components.UI;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.Activities.SettingsPref;
import com.aws.WallpaperAutoSet.R;
import com.aws.WallpaperAutoSet.host.MediaStoreStandIn;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The folder list from the media scan, picked from the grid screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {
   File pics;
   File more;

   @Before
   public void setUp() throws Exception {
      // The folders are made under Robolectric's external storage root, which has to read as
      // mounted first.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      File root = Environment.getExternalStorageDirectory();
      this.pics = new File(root, "pics");
      this.more = new File(root, "more");
      // pics holds one image and more holds two, so the folders differ in image count as well as
      // in name and date. y.png is portrait, 20 x 40.
      write(new File(this.pics, "a.png"), 40, 20);
      write(new File(this.more, "x.png"), 40, 20);
      write(new File(this.more, "y.png"), 20, 40);
      // Thirty days apart, more than an int of milliseconds holds.
      this.pics.setLastModified(1000000000000L);
      // 30 x 24 x 3600 x 1000 = 2,592,000,000, past Integer.MAX_VALUE, so the 30L keeps the
      // product in long arithmetic.
      this.more.setLastModified(1000000000000L + 30L * 24 * 3600 * 1000);
      MediaStoreStandIn.setFolder(root.getPath());
      Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
   }

   /**
    * Waits until both folders are listed, then returns their paths in row order.
    */
   static String[] paths(FoldersActivity activity) throws Exception {
      waitUntil(() -> activity.folderAdapter.getCount() == 2);
      return new String[] { ((MediaItem) activity.folderAdapter.getItem(0)).path, ((MediaItem) activity.folderAdapter.getItem(1)).path };
   }

   void assertOrder(FoldersActivity activity, File first, File second) throws Exception {
      String[] paths = paths(activity);
      assertEquals(first.getPath(), paths[0]);
      assertEquals(second.getPath(), paths[1]);
   }

   @Test
   public void listsScannedFoldersInEachSortAndOpensSettings() throws Exception {
      ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();
      // Nothing is scanned yet, and clearing the empty cache is harmless.
      app.clearCache();
      // Images sorted by name, last first: a folder row shows the first image in that order.
      app.getAppSettings().setSortType(1);
      FoldersActivity activity = Robolectric.buildActivity(FoldersActivity.class).setup().visible().get();
      // The stored sort defaults to 1: most images first.
      assertOrder(activity, this.more, this.pics);
      // The row of "more" gets the thumbnail of y.png, which is twice as high as wide.
      waitUntil(() -> {
         View row = activity.getListView().getChildAt(0);
         Drawable image = row == null ? null : ((ImageView) row.findViewWithTag("Image")).getDrawable();
         // Row 0 may not be laid out yet, so a missing row counts as not ready rather than
         // failing.
         return image instanceof BitmapDrawable && image.getIntrinsicHeight() == 2 * image.getIntrinsicWidth();
      });
      // The expected pair for each sort item, by its index 0 to 5 in the sort dialog.
      File[][] orders = { { this.pics, this.more }, { this.more, this.pics }, { this.more, this.pics },
            { this.pics, this.more }, { this.pics, this.more }, { this.more, this.pics } };
      for (int sort = 0; sort < 6; sort++) {
         activity.onOptionsItemSelected(new RoboMenuItem(R.id.folder_sort));
         // The latest dialog is the one the menu item just opened, and clicking its item applies
         // that sort.
         shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(sort);
         assertOrder(activity, orders[sort][0], orders[sort][1]);
      }

      activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
      // The settings item opens SettingsPref.
      assertEquals(SettingsPref.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void pickedFolderOpensInTheGrid() throws Exception {
      // The grid starts on pics.
      Intent start = new Intent(RuntimeEnvironment.getApplication(), FolderSelecter.class)
            .putExtra(ImageBrowserBase.extraCurrentFolder, this.pics.getPath());
      ImageBrowserBase browser = Robolectric.buildActivity(FolderSelecter.class, start).setup().get();
      browser.addButton.performClick();
      // The add button's start may come only after background work, so the test waits for it.
      Intent folders = waitForStarted(browser);
      assertEquals(FoldersActivity.class.getName(), folders.getComponent().getClassName());

      FoldersActivity activity = Robolectric.buildActivity(FoldersActivity.class, folders).setup().get();
      // Waits for the rows, so the click below has a row to hit.
      paths(activity);
      // Row 0 is more, the folder with the most images under the default sort.
      activity.getListView().performItemClick(null, 0, 0);
      // Robolectric doesn't pass a result from one built activity to another, so the result is
      // handed to the browser here along with the request intent.
      shadowOf(browser).receiveResult(folders, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
      // The grid shows the new folder once its adapter has been set again.
      waitUntil(() -> browser.imageAdapter != null && browser.gridView.getAdapter() == browser.imageAdapter);
      assertEquals(this.more.getPath(), browser.currentFolder);
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
   }

   static Intent waitForStarted(Activity activity) throws Exception {
      // A one-element array lets the lambda hand the intent out, since a lambda can't assign a
      // local variable.
      Intent[] started = new Intent[1];
      waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
      return started[0];
   }
}
