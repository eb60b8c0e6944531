/*
 * Reads and writes app settings in the default shared preferences of the given context. Each
 * getter returns the stored value, or a fixed default when nothing is stored. Only some values
 * have setters: show folders, the two sort types and the last version. Setters commit
 * synchronously. Subclasses reach the same store through the protected preferences field and name
 * a layout resource.
 */
package com.solrodor.android.Components.Objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

abstract public class SettingsBase {

	protected SharedPreferences preferences = null;	
	
	public SettingsBase(Context ctx) {
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
	}
	
	protected abstract int getLayoutResId();
	
	/**
	 * Both build flags are fixed at false, so FoldersActivity always passes false to ScreenUtils
	 * when applying fullscreen.
	 */
	public static boolean isLiteBuild() {
		return false;
	}
	public static boolean isDebugBuild() {
		return false;
	}

	
	private static String quickActionsKey = "ENABLE_QUICK_ACTIONS";
	private static String lastVersionKey = "LAST_VERSION";
	private static String fullScreenKey = "FULL_SCREEN";
	private static String drawBorderKey = "DRAW_BORDER";
	private static String cropThumbnailKey = "CROP_THUMBNAIL";		
	private static String useGalleryKey = "USE_GALLERY";
	private static String internalViewKey = "INTERNAL_VIEW";
	private static String rescanMediaKey = "RESCAN_MEDIA";
	private static String drawHandlesKey = "DRAW_HANDLES";
	private static String sortTypeKey  = "SORT_TYPE";
	private static String showFoldersKey  = "SHOW_FOLDERS";
	private static String folderNameLinesKey  = "FOLDER_NAME_LINES";
	private static String folderSortTypeKey = "FOLDER_SORT_TYPE";	

	public final boolean getDrawBorder() {
		return preferences.getBoolean(drawBorderKey, true);
	}
	
	public final boolean getCropThumbnail() {
		return preferences.getBoolean(cropThumbnailKey, true);
	}
	
	public final boolean getInternalView() {
		return preferences.getBoolean(internalViewKey, true);
	}

	public final boolean getRescanMedia() {
		return preferences.getBoolean(rescanMediaKey, false);
	}

	/**
	 * 0 means no version has been stored yet.
	 */
	public final int getLastVersion() {
		return preferences.getInt(lastVersionKey, 0);
	}
	
	/**
	 * Defaults to 0; FullScreenActivityBase passes it to FileUtils.listImagePaths to order a
	 * folder's images.
	 */
	public final int getSortType() {
		return preferences.getInt(sortTypeKey, 0);
	}
	
	/**
	 * Defaults to 1. In FoldersActivity's sort dialog that is the second label, count descending.
	 */
	public final int getFolderSortType() {
		return preferences.getInt(folderSortTypeKey, 1);
	}
	
	public final boolean getQuickActionsEnabled() {		
		return preferences.getBoolean(quickActionsKey, true);
	}	
	
	public final boolean getShowFolders() {
		return preferences.getBoolean(showFoldersKey, true);
	}
	
	public final boolean getFolderNameLines() {
		return preferences.getBoolean(folderNameLinesKey, false);
	}
	
	/**
	 * commit writes synchronously and returns a success flag; these setters discard the flag.
	 */
	public final void setShowFolders(boolean val) {
		SharedPreferences.Editor editor = preferences.edit();		
		editor.putBoolean(showFoldersKey, val);
		editor.commit();
	}
	
	public final void setSortType(int val) {
		SharedPreferences.Editor editor = preferences.edit();		
		editor.putInt(sortTypeKey, val);
		editor.commit();
	}
	
	public final void setFolderSortType(int val) {
		SharedPreferences.Editor editor = preferences.edit();		
		editor.putInt(folderSortTypeKey, val);
		editor.commit();
	}
	
	public final void setLastVersion(int val) {
		SharedPreferences.Editor editor = preferences.edit();		
		editor.putInt(lastVersionKey, val);
		editor.commit();
	}	
	
}
