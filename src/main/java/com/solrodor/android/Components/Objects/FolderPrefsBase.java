/*
 * Keeps a current folder path, loading it from private shared preferences when constructed and
 * writing it back in saveFolder. A saved path that no longer exists on disk falls back to the
 * external storage path. setFolder changes only the in-memory value until saveFolder commits it,
 * and subclasses supply a title.
 */
package com.solrodor.android.Components.Objects;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrodor.android.Components.util.FileUtils;

import java.io.File;

/**
 * 
 * Saves and loads a folder path in shared preferences.
 * 
 */
abstract public class FolderPrefsBase {

	protected static String prefsName = "FOLDER_SET_PREFS";
	
	protected static String wallpaperPathKey = "WALLPAPAER_PATH";
	
	protected String defaultFolder = FileUtils.getExternalStoragePath(); 
	protected String folder = defaultFolder;
	
	public final void setFolder(String folder)	{
		this.folder = folder;
	}
	public final String loadSavedFolder() {
		return prefs.getString(wallpaperPathKey, defaultFolder);
	}
	public final String getFolder() {
		return folder;
	}
	public final boolean isRootOrDefault() {
		// True for the default path, ignoring case, or for any path whose only slash is the
		// leading one, such as "/sdcard" or "/".
		return folder.equalsIgnoreCase(defaultFolder) ||
			folder.lastIndexOf("/") == 0;
	}	
	
	protected SharedPreferences prefs = null;
	protected Context context = null;
	
	abstract public String getTitle();
	
	public FolderPrefsBase(Context ctx) 
	{
		super();
		context = ctx;
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		folder = prefs.getString(wallpaperPathKey, folder);
		if (!new File(folder).exists()) {
			folder = defaultFolder;
		}
	}

	public final void saveFolder()
	{
		SharedPreferences.Editor editor = prefs.edit();		
		editor.putString(wallpaperPathKey, folder);
		editor.commit();
	}		
}
