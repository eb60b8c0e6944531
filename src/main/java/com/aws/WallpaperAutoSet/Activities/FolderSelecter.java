/*
 * Main wallpaper screen built on ImageBrowserBase. The base runs the grid, toolbar modes and save
 * flow, and calls back here through initViews, loadItems, openImage, saveToFile and the menu
 * hooks. The PreviewSource getters return the two bitmaps that initViews loads, so they need
 * initViews to have run first. Package listeners hold this activity and use its package-private
 * fields (app, currentFolder, the handlers, scanProgressDialog). onCreate shows the change log on
 * a new version, adds an ad view unless ads were removed and starts billing setup; onDestroy
 * disposes the billing helper.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.BillingState;
import com.aws.WallpaperAutoSet.Objects.ChangeWallpaperTask;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.aws.WallpaperAutoSet.WallpaperHelper;
import com.billing.store.util.BillingHelper;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.UI.BrowserMode;
import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.Components.model.PreviewSource;
import com.solrodor.android.Components.util.DialogHelper;
import com.solrodor.android.Components.util.ScreenUtils;
import com.store.billing.util.QueryInventoryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the image grid of a folder, with the wallpaper actions in its top bar, its
 * options menu and each image's context menu. It is also the PreviewSource of the grid cells: it
 * gives them the two quick-action buttons and takes their taps in FileSelectHandler.
 */
public class FolderSelecter extends ImageBrowserBase implements PreviewSource {
   /**
    * Differs from the base's request codes (111, 212, 10002) and EditImageActivity's (115).
    */
   static final int SELECT_FOLDER_REQUEST = 1;

   /**
    * Null until a scan started from the folders or rescan button shows a progress dialog; each new
    * scan overwrites it.
    */
   ProgressDialog scanProgressDialog = null;
   /**
    * Scan-completion handlers: the folders button passes folderHandler to startScan, the rescan
    * button passes rescanHandler.
    */
   FolderSelectHandler folderHandler = new FolderSelectHandler(this);
   FolderSelectRefreshHandler rescanHandler = new FolderSelectRefreshHandler(this);
   /**
    * Returned to the grid cells by getHandler; it receives their quick-action button taps.
    */
   Handler fileSelectHandler = new FileSelectHandler(this);
   /**
    * Set from the saved setting in initViews. isQuickActionOn returns it to the cells, and
    * updateQuickActionIcon draws it.
    */
   boolean quickActionChecked = true;
   /**
    * The last set-wallpaper task started from the context menu; each new choice replaces the
    * reference.
    */
   ChangeWallpaperTask wallpaperSetTask = null;
   /**
    * Created in onCreate, then disposed and nulled in onDestroy.
    */
   BillingHelper licenseChecker = null;
   QueryInventoryListener licenseCallback = new PurchaseCheckListener(this);
   /**
    * Stays null when ads are removed.
    */
   AdView adView = null;

   private ImageButton quickActionButton = null;
   private TextView emptyText = null;
   /**
    * Both are scaled in initViews and back the PreviewSource button getters; setButtonBitmap is
    * the left button, openButtonBitmap the right.
    */
   private Bitmap setButtonBitmap = null;
   private Bitmap openButtonBitmap = null;

   /**
    * Shows the toggle's state on its button.
    */
   final void updateQuickActionIcon() {
      // quickActionButton is only assigned in initViews, so this must not be called before it.
      this.quickActionButton.setImageResource(this.quickActionChecked ? R.drawable.btn_check_on : R.drawable.btn_check_off);
   }

   /**
    * The folder shown becomes the only wallpaper folder.
    */
   final void selectCurrentFolder() {
      List folders = new ArrayList();
      folders.add(this.currentFolder);
      ((WPCApplication) this.app).getWallpaperChanger().setWallpaperFolders(folders);
   }

   /**
    * The dialog is created first so it can be made full screen before it shows; every options-menu
    * dialog goes through here.
    */
   private void showFullscreenDialog(AlertDialog.Builder builder) {
      AlertDialog dialog = builder.create();
      ScreenUtils.setDialogFullscreen(dialog, SettingsBase.isDebugBuild());
      dialog.show();
   }

   /**
    * Starts the given screen with no extras and no result expected.
    */
   private void startScreen(Class activityClass) {
      Intent intent = new Intent();
      intent.setClass(this, activityClass);
      startActivity(intent);
   }

   // Scales a framework icon to a third of a grid cell, as a quick-action button
   private Bitmap loadButtonBitmap(int resId) {
      // Example: a 240-pixel cell gives 80-pixel buttons; the division truncates, so a 200-pixel
      // cell gives 66.
      int size = ScreenUtils.getGridItemSize(this.getApplicationContext()) / 3;
      Bitmap icon = BitmapFactory.decodeResource(this.getResources(), resId);
      // true turns on filtering while scaling; the button is square even if the icon is not.
      return Bitmap.createScaledBitmap(icon, size, size, true);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The cast requires the app's settings object to be an AppPreferences.
      AppPreferences settings = (AppPreferences) this.app.getAppSettings();

      // The change log shows once, on the first start of a new version.
      int versionCode = ScreenUtils.getVersionCode(this);
      // Example: stored version 3 and installed 4 shows the log and stores 4, so the next start
      // skips it; a lower installed version never shows it.
      if (settings.getLastVersion() < versionCode) {
         settings.setLastVersion(versionCode);
         DialogHelper.showChangeLogDialog(this, SettingsBase.isDebugBuild());
      }

      // When ads are removed, adView stays null and nothing is added to adLayout.
      if (!settings.isAdsRemoved()) {
         this.adView = new AdView(this);
         this.adView.setAdEventListener(new FolderSelectAdListener(this));
         ((LinearLayout) findViewById(R.id.adLayout)).addView(this.adView);
      }

      // The purchase check runs once the billing setup reports; PurchaseCheckListener then keeps
      // the remove-ads state.
      this.licenseChecker = new BillingHelper(this, "YOUR_BILLING_PUBLIC_KEY");
      // BillingState wraps settings so that the setup listener has a place to record whether
      // billing is supported.
      this.licenseChecker.startSetup(new FolderSelectLoadListener(this, new BillingState(settings)));
   }

   @Override
   protected void onDestroy() {
      // The null check guards against a helper that is already gone. Nulling it afterwards keeps
      // later code from using a disposed helper.
      if (this.licenseChecker != null) {
         this.licenseChecker.dispose();
      }
      this.licenseChecker = null;
      super.onDestroy();
   }

   @Override
   protected void initViews() {
      // These are the base class's view fields, which the base reads later; each id must exist in
      // this screen's layout.
      this.gridView = (GridView) findViewById(R.id.gridView);
      this.topBarLayout = (LinearLayout) findViewById(R.id.topBarLayout);
      this.toolbarLayout = (LinearLayout) findViewById(R.id.toolbarLayout);
      this.addButton = (ImageButton) findViewById(R.id.addButton);
      this.deleteButton = (ImageButton) findViewById(R.id.deleteButton);
      this.saveButton = (ImageButton) findViewById(R.id.saveButton);
      this.backButton = (ImageButton) findViewById(R.id.backButton);
      this.emptyText = (TextView) findViewById(R.id.emptyText);

      // Each listener is given this activity so it can reach the shared package fields.
      findViewById(R.id.foldersButton).setOnClickListener(new FolderSelectFoldersClickListener(this));
      findViewById(R.id.rescanButton).setOnClickListener(new FolderSelectRescanClickListener(this));
      findViewById(R.id.helpButton).setOnClickListener(new FolderSelectHelpClickListener(this));
      this.quickActionButton = (ImageButton) findViewById(R.id.quickActionButton);
      this.quickActionButton.setOnClickListener(new FolderSelectToggleClickListener(this));
      // The toggle starts from the saved setting, and the icon is then drawn to match it.
      this.quickActionChecked = this.app.getAppSettings().getQuickActionsEnabled();
      updateQuickActionIcon();

      // The framework menu icons are scaled to button size here; the getters below only hand back
      // these two objects.
      this.setButtonBitmap = loadButtonBitmap(android.R.drawable.ic_menu_set_as);
      this.openButtonBitmap = loadButtonBitmap(android.R.drawable.ic_menu_view);
      // From here on, the grid cells ask this activity for the border, the handler and the button
      // images.
      this.previewSource = this;
   }

   @Override
   protected void loadItems() {
      // Called by the rescan button when no scan was started, and by the base's reload-items
      // button.
      startReload(0);
   }

   @Override
   protected void onLayoutRefresh(boolean collectionIsEmpty) {
      // The empty-folder message shows only for an empty collection; GONE otherwise also frees its
      // space.
      this.emptyText.setVisibility(collectionIsEmpty ? View.VISIBLE : View.GONE);
   }

   /**
    * An image was tapped: the full screen viewer opens on it, paging through the shown folder.
    */
   @Override
   protected void openImage(String filePath) {
      Intent intent = new Intent();
      intent.setClass(this, FullScreenActivity.class);
      // The folder extra fixes the set of pages, and the path picks the one shown first.
      intent.putExtra(FullScreenActivityBase.currentFolderExtra, this.currentFolder);
      intent.putExtra(FullScreenActivityBase.focusedFileExtra, filePath);
      startActivity(intent);
   }

   /**
    * The save task's work: the current wallpaper is written to the given path.
    */
   @Override
   protected boolean saveToFile(String fileName) {
      // SaveImageTask calls this and posts the returned flag to saveHandler.
      return WallpaperHelper.saveWallpaperToFile(this, fileName);
   }

   /**
    * There is no camera button on this screen, so no capture result arrives.
    */
   @Override
   protected void onCaptureResult() {
   }

   /**
    * Each item's id is the image's grid position; its order tells the action.
    */
   @Override
   protected boolean onBuildItemContextMenu(ContextMenu menu, int menuItemIndex) {
      // The orders 0, 1 and 2 here must match the branches in onItemMenuSelected, since all three
      // items carry the same id.
      menu.add(0, menuItemIndex, 0, R.string.set_wallpaper);
      menu.add(0, menuItemIndex, 1, R.string.crop_wallpaper);
      menu.add(0, menuItemIndex, 2, R.string.delete_image);
      return true;
   }

   @Override
   protected boolean onItemMenuSelected(MenuItem item) {
      // Example: long-pressing the third image gives id 2, so path is the adapter's third entry.
      String path = (String) this.imageAdapter.getItem(item.getItemId());
      if (item.getOrder() == 0) {
         // The new task replaces the stored reference; an earlier task is not stopped here.
         this.wallpaperSetTask = new ChangeWallpaperTask(path, (WPCApplication) this.app, this);
         this.wallpaperSetTask.start();
      } else if (item.getOrder() == 1) {
         Intent intent = new Intent();
         intent.setClass(this, EditImageActivity.class);
         // The path travels under FullScreenActivity's key, which the editor reads.
         intent.putExtra(FullScreenActivity.FILE_PATH_EXTRA, path);
         startActivity(intent);
      } else if (item.getOrder() == 2) {
         showConfirmDialog(path);
      }
      // Any order counts as handled, even one that matched no branch.
      return true;
   }

   @Override
   protected boolean handleOptionsItem(MenuItem item) {
      // One builder serves whichever dialog case runs; the cases without a dialog leave it unused.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      switch (item.getItemId()) {
      case R.id.sortImages:
         String[] sortOptions = {
               getString(R.string.name_ascend),
               getString(R.string.name_descend),
               getString(R.string.date_ascend),
               getString(R.string.date_descend)
         };
         builder.setTitle(R.string.sort_images);
         // The saved sort type preselects its row, so the indices 0 to 3 must match the order of
         // sortOptions.
         builder.setSingleChoiceItems(sortOptions, this.app.getAppSettings().getSortType(), new SortTypeClickListener(this));
         showFullscreenDialog(builder);
         return true;
      case R.id.useFolder:
         builder.setTitle(R.string.use_folder);
         // The prompt string needs one %s placeholder, which receives the folder path.
         builder.setMessage(String.format(getString(R.string.use_folder_prompt), this.currentFolder));
         builder.setPositiveButton(android.R.string.ok, new UseFolderClickListener(this));
         builder.setNegativeButton(android.R.string.cancel, new FolderSelecterNoOpListener(this));
         showFullscreenDialog(builder);
         return true;
      case R.id.clearWallpaper:
         builder.setTitle(R.string.clear_wallpaper);
         builder.setMessage(R.string.clear_wallpaper_prompt);
         // The rotator is fetched now, when the dialog is built, and the listener keeps it.
         builder.setPositiveButton(android.R.string.ok, new ClearWallpaperClickListener(((WPCApplication) this.app).getWallpaperChanger()));
         builder.setNegativeButton(android.R.string.cancel, new FolderSelecterNoOpListener(this));
         showFullscreenDialog(builder);
         return true;
      case R.id.saveWallpaper:
         // invalidateOptionsMenu makes the menu be rebuilt for the saving mode.
         enterSavingMode(true);
         invalidateOptionsMenu();
         return true;
      case R.id.cancelSaving:
         // Both the stored mode and the visible toolbar go back to normal before the menu is
         // rebuilt.
         this.toolbarMode = BrowserMode.eNormal;
         applyToolbarMode(BrowserMode.eNormal);
         invalidateOptionsMenu();
         return true;
      case R.id.shareWallpaper:
         startScreen(ShareWallpaper.class);
         return true;
      case R.id.deleteWallpaper:
         startScreen(DeleteWallpaper.class);
         return true;
      case R.id.settings:
         startScreen(SettingsPref.class);
         return true;
      default:
         // false reports the item as not handled here.
         return false;
      }
   }

   // PreviewSource: the quick-action buttons drawn on each image cell

   /**
    * The cells draw their border while this is true.
    */
   @Override
   public boolean isBorderDrawn() {
      return this.app.getAppSettings().getDrawBorder();
   }

   /**
    * Takes the cells' button taps: what 0 is the left button, 1 the right one.
    */
   @Override
   public Handler getHandler() {
      return this.fileSelectHandler;
   }

   /**
    * The buttons show, and take taps, only while quick actions are on.
    */
   @Override
   public boolean isQuickActionOn() {
      return this.quickActionChecked;
   }

   @Override
   public Point getRightButtonSize() {
      // Measured from the scaled bitmap, so a cell lays out the button at the size initViews
      // chose.
      return new Point(this.openButtonBitmap.getWidth(), this.openButtonBitmap.getHeight());
   }

   @Override
   public Point getLeftButtonSize() {
      return new Point(this.setButtonBitmap.getWidth(), this.setButtonBitmap.getHeight());
   }

   /**
    * The right button's image.
    */
   @Override
   public Bitmap getRightButtonBitmap() {
      return this.openButtonBitmap;
   }

   /**
    * The left button's image.
    */
   @Override
   public Bitmap getLeftButtonBitmap() {
      return this.setButtonBitmap;
   }
}
