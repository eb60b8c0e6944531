/*
 * Application object that configures the shared component library and owns one AppPreferences and
 * one WallpaperRotator. onCreate runs the base setup first, then writes this app's layout, view,
 * string, drawable, menu and raw resource ids into static fields of the library's adapter,
 * activity and dialog classes, and finally creates the two objects. The getters return null until
 * onCreate has run. The library reaches the settings and the folder helper through the overridden
 * getters, and findImagePaths filters the base class's image list by path prefix.
 */
package com.aws.WallpaperAutoSet.Objects;

import com.aws.WallpaperAutoSet.Activities.FolderSelecter;
import com.aws.WallpaperAutoSet.Activities.SettingsPref;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.FolderPrefsBase;
import com.solrodor.android.Components.Objects.MediaItem;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.Components.UI.ImageFolderAdapter;
import com.solrodor.android.Components.UI.ImageGridAdapter;
import com.solrodor.android.Components.UI.ImagePagerAdapter;
import com.solrodor.android.Components.util.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WPCApplication extends ApplicationBase {
   /**
    * Both fields are set once in onCreate and read through getPreferences, getAppSettings,
    * getWallpaperChanger and getWallpaperHelper.
    */
   AppPreferences preferences = null;
   WallpaperRotator wallpaperChanger = null;

   public final AppPreferences getPreferences() {
      return this.preferences;
   }

   /** Returns the paths of all known images whose path starts with the given prefix, ignoring case. */
   public final String[] findImagePaths(String prefix) {
      List items = this.getImageList();
      ArrayList matches = new ArrayList();
      // Both sides are lowercased with the default locale, so "/SDCard/Pics" matches
      // "/sdcard/pics/a.jpg". The test is a plain prefix, so it also matches
      // "/sdcard/pictures/b.png".
      String lowerPrefix = prefix.toLowerCase(Locale.getDefault());
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         MediaItem item = (MediaItem)iterator.next();
         String lowerPath = item.path.toLowerCase(Locale.getDefault());
         if(lowerPath.startsWith(lowerPrefix)) {
            matches.add(item.path);
         }
      }

      // When nothing matches, the result is a zero-length array.
      String[] result = new String[matches.size()];
      matches.toArray(result);
      return result;
   }

   public final WallpaperRotator getWallpaperChanger() {
      return this.wallpaperChanger;
   }

   @Override
   public final boolean getCropThumbnail() {
      // Delegates to the crop setting that AppPreferences inherits from SettingsBase.
      return this.preferences.getCropThumbnail();
   }

   @Override
   public final SettingsBase getAppSettings() {
      return this.preferences;
   }

   @Override
   public final FolderPrefsBase getWallpaperHelper() {
      // The rotator is handed to the library as its FolderPrefsBase.
      return this.wallpaperChanger;
   }

   @Override
   public void onCreate() {
      // The base setup runs before any static resource id is assigned.
      super.onCreate();
      // These are static fields, so each assignment holds for the whole process and for every
      // instance of the library classes.
      ImageGridAdapter.bmpIconRes = R.drawable.bmp_file;
      ImageGridAdapter.jpegIconRes = R.drawable.jpeg_file;
      ImageGridAdapter.pngIconRes = R.drawable.png_file;
      ImageGridAdapter.folderLayoutRes = R.layout.folder_view;
      ImageGridAdapter.folderNameViewId = R.id.folderNameText;
      ImageGridAdapter.folderIconViewId = R.id.folderIconView;
      ImageGridAdapter.parentIconRes = R.drawable.folder_up;
      ImageGridAdapter.folderIconRes = R.drawable.folder_icon;
      ImageFolderAdapter.placeholderResId = R.drawable.folder_image;
      FullScreenActivityBase.layoutRes = R.layout.image_view;
      FullScreenActivityBase.deleteConfirmMessageRes = R.string.file_will_deleted;
      // Resource ids used by the dialogs that DialogHelper builds.
      DialogHelper.bodyResId = R.string.exit_app;
      DialogHelper.messageResId = R.string.no_images_database;
      DialogHelper.fileInfoTitleResId = R.string.info;
      DialogHelper.dimensionsLabelResId = R.string.resolution;
      DialogHelper.sizeFormatResId = R.string.file_size;
      DialogHelper.fileInfoLayoutResId = R.layout.info_dialog;
      DialogHelper.fileInfoContainerId = R.id.info_layout;
      DialogHelper.fileNameViewId = R.id.filename;
      DialogHelper.fileSizeViewId = R.id.filesize;
      DialogHelper.fileDimensionsViewId = R.id.resolution;
      DialogHelper.aboutLayoutResId = R.layout.about_dialog;
      DialogHelper.aboutContainerId = R.id.about_layout;
      DialogHelper.changeLogTitleResId = R.string.app_name;
      DialogHelper.headerResId = R.string.app_version;
      DialogHelper.changeLogIconResId = R.drawable.icon;
      DialogHelper.changeLogRawResId = R.raw.changelog;
      DialogHelper.changeLogTextViewId = R.id.logView;
      DialogHelper.changeLogLayoutResId = R.layout.change_log;
      DialogHelper.changeLogContainerId = R.id.changelog_layout;
      DialogHelper.emailTextViewId = R.id.emailTextView;
      // FolderSelecter receives its progress, save, delete, menu and layout ids here, and
      // noImagesMessageRes and folderSelectMessageRes share one string.
      FolderSelecter.progressTitleRes = R.string.empty;
      FolderSelecter.progressMessageRes = R.string.loading;
      FolderSelecter.errorMessageRes = R.string.save_prompt;
      FolderSelecter.saveErrorMessageRes = R.string.check_your_files;
      FolderSelecter.fileMissingMessageRes = R.string.file_not_exsits;
      FolderSelecter.deleteConfirmMessageRes = R.string.file_will_deleted;
      FolderSelecter.deleteFailedMessageRes = R.string.fail_delete;
      FolderSelecter.storageMissingMessageRes = R.string.warning_no_sd;
      FolderSelecter.overwriteMessageRes = R.string.overwrite_file;
      FolderSelecter.savingMessageRes = R.string.saving;
      FolderSelecter.nameMessageRes = R.string.file_save_to;
      FolderSelecter.contextHeaderRes = R.string.wallpaper_actions;
      FolderSelecter.chooseMessageRes = R.string.please_choose;
      FolderSelecter.nameTitleRes = R.string.save_wallpaper;
      FolderSelecter.cancelButtonRes = R.string.choose_folder;
      FolderSelecter.imagePreviewTitleRes = R.string.image_preview;
      FolderSelecter.noImagesMessageRes = R.string.no_images;
      FolderSelecter.folderSelectMessageRes = R.string.no_images;
      FolderSelecter.folderNameViewRes = R.id.folderName;
      FolderSelecter.dialogContainerRes = R.id.saveFileLayout;
      FolderSelecter.nameMessageViewRes = R.id.saveFolderText;
      FolderSelecter.nameEditViewRes = R.id.filenameEdit;
      FolderSelecter.nameLayoutRes = R.layout.save_file_dialog;
      FolderSelecter.mainLayoutRes = R.layout.main;
      FolderSelecter.optionsMenuRes = R.menu.optionsmenu;
      FolderSelecter.savingMenuGroup = R.id.cancel_group;
      FolderSelecter.normalMenuGroup = R.id.main_group;
      ImagePagerAdapter.progressMessageId = R.string.loading;
      ImagePagerAdapter.errorToastId = R.string.fail_delete;
      ImagePagerAdapter.progressTitleId = R.string.empty;
      ImagePagerAdapter.emptyToastId = R.string.no_files;
      ImagePagerAdapter.loadingMessageId = R.string.loading;
      FoldersActivity.titleRes = R.string.folders;
      FoldersActivity.sortDialogTitleRes = R.string.sort_type;
      FoldersActivity.menuRes = R.menu.folder_activity;
      FoldersActivity.sortMenuItemId = R.id.folder_sort;
      FoldersActivity.settingsMenuItemId = R.id.settings;
      FoldersActivity.targetActivity = SettingsPref.class;
      FoldersActivity.dateDescendLabel = R.string.date_descend;
      FoldersActivity.nameAscendLabel = R.string.name_ascend;
      FoldersActivity.nameDescendLabel = R.string.name_descend;
      FoldersActivity.countAscendLabel = R.string.sub_ascend;
      FoldersActivity.countDescendLabel = R.string.sub_descend;
      FoldersActivity.dateAscendLabel = R.string.date_ascend;
      // The two objects are created after the static ids are set, and the rotator is given this
      // application.
      this.preferences = new AppPreferences(this);
      this.wallpaperChanger = new WallpaperRotator(this);
   }
}
