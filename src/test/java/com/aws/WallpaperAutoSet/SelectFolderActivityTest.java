/*
 * Builds two image folders, first and second, under a temporary pictures folder and serves them to
 * SelectFolderActivity through MediaStoreStandIn. Only first is stored as a wallpaper folder
 * before the screen opens. The tests read each row's check icon by its drawable resource, tap rows
 * through the ListView and press OK, Clear, Cancel or back, then compare the stored folder set and
 * the activity's result code. Rows load after setup returns, so every fresh activity waits for two
 * children before any row is touched.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static com.solrodor.android.Components.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aws.WallpaperAutoSet.Activities.SelectFolderActivity;
import com.aws.WallpaperAutoSet.Objects.CheckableFolderAdapter;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.host.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The wallpaper folder choice: one checkable row per scanned image folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFolderActivityTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   WPCApplication app;
   String first;
   String second;
   SelectFolderActivity activity;

   @Before
   public void setUp() throws Exception {
      this.app = (WPCApplication) RuntimeEnvironment.getApplication();
      File pictures = this.tmp.newFolder("pictures");
      // write returns the written file, and its parent is the folder path that a row is tagged
      // with.
      this.first = write(new File(pictures, "first/a.png"), 40, 30).getParent();
      this.second = write(new File(pictures, "second/b.png"), 40, 30).getParent();
      MediaStoreStandIn.setFolder(pictures.getPath());
      // MediaStoreStandIn is pointed at the pictures folder and registered under
      // MediaStore.AUTHORITY, so the activity's folder query is answered from these two folders.
      Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
      this.app.getWallpaperChanger().setWallpaperFolders(Arrays.asList(this.first));
      this.activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
      // Waiting for two children means both rows are laid out before findViewWithTag looks for
      // them.
      waitUntil(() -> this.activity.getListView().getChildCount() == 2);
   }

   boolean checked(String folder) {
      // A row is found by its folder-path tag, and its check image by
      // CheckableFolderAdapter.checkTag. The row counts as checked only when that image's drawable
      // was created from btn_check_on.
      View row = this.activity.getListView().findViewWithTag(folder);
      ImageView check = (ImageView) row.findViewWithTag(CheckableFolderAdapter.checkTag);
      return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.btn_check_on;
   }

   void tapRow(String folder) {
      ListView list = this.activity.getListView();
      // The child index is passed as both the position and the id of the clicked row.
      int position = list.indexOfChild(list.findViewWithTag(folder));
      list.performItemClick(list.getChildAt(position), position, position);
      shadowOf(Looper.getMainLooper()).idle();
   }

   HashSet<String> wallpaperFolders() {
      // The folders are compared as a set, so their stored order does not matter.
      return new HashSet<String>(Arrays.asList(this.app.getWallpaperChanger().getWallpaperFolders()));
   }

   @Test
   public void rowsShowChecksAndOkSavesCheckedFolders() {
      assertTrue(checked(this.first) && !checked(this.second));
      tapRow(this.second);
      assertTrue(checked(this.second));
      this.activity.findViewById(R.id.foldersOk).performClick();
      // OK stores both the preselected folder and the newly tapped one, and the activity finishes
      // with RESULT_OK.
      assertEquals(new HashSet<String>(Arrays.asList(this.first, this.second)), wallpaperFolders());
      assertEquals(Activity.RESULT_OK, shadowOf(this.activity).getResultCode());
   }

   @Test
   public void clearUnchecksAllAndCancelLeavesFolders() {
      // Clear unchecks even the stored folder, but Cancel discards that, leaving first stored and
      // the result RESULT_CANCELED.
      this.activity.findViewById(R.id.foldersClear).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(!checked(this.first) && !checked(this.second));
      this.activity.findViewById(R.id.foldersCancel).performClick();
      assertTrue(this.activity.isFinishing());
      assertEquals(new HashSet<String>(Arrays.asList(this.first)), wallpaperFolders());
      assertEquals(Activity.RESULT_CANCELED, shadowOf(this.activity).getResultCode());
   }

   @Test
   public void backAfterChangesAsksWhetherToSave() throws Exception {
      // Tapping first unchecks it, so the selection differs from what is stored and back asks for
      // confirmation. Yes then saves the empty set.
      tapRow(this.first);
      this.activity.onBackPressed();
      assertEquals(this.app.getString(R.string.selection_changed),
            String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
      ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(this.activity.isFinishing());
      assertEquals(new HashSet<String>(), wallpaperFolders());

      // With no folder stored, the first choice stores just the ticked folder.
      this.activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
      waitUntil(() -> this.activity.getListView().getChildCount() == 2);
      tapRow(this.second);
      this.activity.findViewById(R.id.foldersOk).performClick();
      assertEquals(new HashSet<String>(Arrays.asList(this.second)), wallpaperFolders());
      // The title follows the single stored folder, which is the path of second.
      assertEquals(this.second, this.app.getWallpaperChanger().getTitle());
   }
}
