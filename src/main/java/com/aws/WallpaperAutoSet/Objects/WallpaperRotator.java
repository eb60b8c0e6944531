/*
 * Picks image files from user-chosen folders, applies them as the system wallpaper and keeps the
 * related state in shared preferences. A folder scan builds WallpaperFolder entries of sorted
 * image names, and these are treated as one flat list indexed across folders. Random and next
 * selection each pick a path from that list and pass it to setWallpaperFromPath. Setting a
 * wallpaper either streams or decodes the file into the WallpaperManager. It may also ask the
 * manager for new desired dimensions when the image's shape differs, then records the current
 * path, the portrait flag and, optionally, the time. The folder list is stored as one
 * semicolon-joined string.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solrodor.android.Components.Objects.FolderPrefsBase;
import com.solrodor.android.Components.Objects.ImageFileFilter;
import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class WallpaperRotator extends FolderPrefsBase {
	/**
	 * Preference keys; context and prefs are inherited from FolderPrefsBase, and all state this
	 * class keeps lives in prefs under these keys.
	 */
	private static String wallpaperFoldersKey = "WALLPAPER_FOLDERS";
	private static String currentWallpaperKey = "CURRENT_WALLPAPER";
	private static String portraitWallpaperKey = "PORTRAIT_WALLPAPER";
	private static String lastSetTimeKey = "LAST_SET_TIME";
	private static String lastShakeTimeKey = "LAST_SHAKE_TIME";

	public WallpaperRotator(Context context) {
		super(context);
	}

	/**
	 * Sums the file counts of all folders, giving the size of the flat index range that
	 * getWallpaperPath accepts; folders built by scanFolders each hold at least one file.
	 */
	private static int countWallpapers(ArrayList wallpapers) {

		int numberOfWallpapers = 0;
		for (int i = 0; i < wallpapers.size(); i++) {
			numberOfWallpapers += ((WallpaperFolder) wallpapers.get(i)).fileNames.length;
		}
		return numberOfWallpapers;
	}

	/**
	 * Maps a flat index over all folders to a full path by walking the folders in order and
	 * subtracting the running offset. With folders of 3 and 2 files, index 4 misses the first
	 * folder (offset becomes 3) and lands on file 1 of the second. An index outside the total
	 * gives null.
	 */
	private static String getWallpaperPath(ArrayList wallpapers, int index) {

		String path = null;
		int offset = 0;
		for (int i = 0; i < wallpapers.size(); i++) {
			if (wallpapers.get(i) == null || ((WallpaperFolder) wallpapers.get(i)).fileNames == null) { continue; }
			int length = ((WallpaperFolder) wallpapers.get(i)).fileNames.length;
			if (length == 0) { continue; }
			if (index >= offset && index < offset + length) {
				index -= offset;
				if (index >= ((WallpaperFolder) wallpapers.get(i)).fileNames.length) { return path; }
				path =
						((WallpaperFolder) wallpapers.get(i)).path + FileUtils.pathSeparator +
								((WallpaperFolder) wallpapers.get(i)).fileNames[index];
				break;
			}

			offset += length;
		}

		return path;
	}

	/**
	 * Lists the image files of each existing folder in the given order and keeps only folders with
	 * at least one image. Missing folders and folders that cannot be listed are skipped, so the
	 * result can be empty but is not null.
	 */
	private ArrayList scanFolders(String[] folders) {

		ArrayList wallpapers = new ArrayList();

		for (int i = 0; i < folders.length; i++) {
			File folder = new File(folders[i]);
			if (folder.exists() == false) { continue; }

			String[] files = folder.list(new ImageFileFilter());

			if (files == null || files.length == 0) { continue; }

			// Sorting by name fixes the order that flat indices and next selection follow.
			Arrays.sort(files);

			// Store file collection
			wallpapers.add(new WallpaperFolder(this, folders[i], files));
		}

		return wallpapers;
	}

	/**
	 * An image counts as screen-shaped when its width/height ratio is within 25% of the ratio of
	 * the shorter screen side to the minimum wallpaper height. With 480 and 800 the screen ratio
	 * is 0.6: a 600x1000 image (0.6) matches, while a 1200x1000 image (1.2, off by 100%) does not.
	 */
	private boolean isScreenAspect(int width, int height) {
		float screenAspect = (float) ScreenUtils.getShorterScreenSide(context) /
				ScreenUtils.getWallpaperMinHeight(context);
		float wpaperAspect = (float) width / height;

		return Math.abs(screenAspect - wpaperAspect) / screenAspect < 0.25;
	}

	/**
	 * True only when checking is on and the manager's current desired size falls on the other side
	 * of the aspect test than the new image, so desired dimensions change only when the shape
	 * class flips.
	 */
	private boolean needsDimensionSuggestion(WallpaperManager wpm,
			boolean checkDimensions, boolean screenAspect) {

		if (checkDimensions) {
			int height = wpm.getDesiredMinimumHeight();
			int width = wpm.getDesiredMinimumWidth();
			
			if (isScreenAspect(width, height) != screenAspect) {
				return true;
			}
		}		

		return false;
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	// Public Methods
	// ///////////////////////////////////////////////////////////////////////////
	public final Boolean setBitmapWallpaper(Bitmap bmp, Boolean checkDimensions) {
		// The result is true only if setBitmap returns normally; its exceptions are swallowed. The
		// portrait flag is still stored on failure, as false, because the aspect test runs only
		// after a successful set. An OutOfMemoryError returns false and may leave the flag
		// unwritten.
		Boolean success = false;
		Boolean screenAspect = false;
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        if (wpm == null) { return false; }
        
        try {
        	boolean wallpaperSet = false;
        	// Set the wallpaper
        	try {
        		wpm.setBitmap(bmp);
        		wallpaperSet = true;
        	}
        	catch (Exception e) {}

        	// Suggest the best wallpaper size if wallpaper is not the screen size
        	if (wallpaperSet) {
        		screenAspect = isScreenAspect(bmp.getWidth(), bmp.getHeight());
        		
        		if (needsDimensionSuggestion(wpm, checkDimensions, screenAspect)) {
        			// A screen-shaped image asks for one shorter screen side of width; any other
        			// shape asks for twice that width, both at the minimum wallpaper height.
        			if (screenAspect) {
            			wpm.suggestDesiredDimensions(ScreenUtils.getShorterScreenSide(context), 
    	        					ScreenUtils.getWallpaperMinHeight(context));
            		}
            		else {
            			wpm.suggestDesiredDimensions(ScreenUtils.getShorterScreenSide(context) * 2, 
    	        					ScreenUtils.getWallpaperMinHeight(context));
            		}
        		}
        	}
        	SharedPreferences.Editor editor = prefs.edit();
        	editor.putBoolean(portraitWallpaperKey, screenAspect);
        	editor.commit();
        	success = wallpaperSet;
		} 
		catch (OutOfMemoryError ex) {}

		return success;
	}
	
	/**
	 * Sends an image file to the wallpaper manager and returns false for a null or empty path
	 * before anything is stored. The file is decoded only when it must be subsampled or shrunk;
	 * otherwise it is streamed unchanged. The sample options target the minimum wallpaper height
	 * and twice the shorter screen side.
	 */
	public final Boolean setWallpaperFromPath(String path, Boolean logTime, Boolean checkDimensions) {

		WallpaperManager wpm = WallpaperManager.getInstance(context);
		if (wpm == null) { return false; }
		if (path == null || path.length() == 0) { return false; }

		Boolean success = true;
		Boolean screenAspect = false;
		FileInputStream is = null;
		try {
			BitmapFactory.Options bo = BitmapDecoder.getSampleOptions(path, 
									ScreenUtils.getWallpaperMinHeight(context),
									ScreenUtils.getShorterScreenSide(context) * 2);

			// The aspect test runs only when no subsampling is needed and checking is on. In every
			// other case screenAspect stays false, and the image is scaled, suggested and recorded
			// as a wide one.
			if (bo.inSampleSize == 1 && checkDimensions) {
				screenAspect = isScreenAspect(bo.outWidth, bo.outHeight);
			}
			
			is = new FileInputStream(path);

			// Sample the file and set it as a bitmap on the
			// WallpaperManager
			boolean shrink = false;
			boolean crop = false;
			// The cast needs context to be the WPCApplication instance, or it throws
			// ClassCastException. computeCropFlags fills info with shrink at index 0 and crop at
			// index 1.
			if (((WPCApplication) context).getPreferences().isShrinkImage()) {
				boolean[] info = new boolean[2];
				BitmapDecoder.computeCropFlags(
						bo.outWidth, bo.outHeight, context, screenAspect, info);
				shrink = info[0];
				crop = info[1];
			}
			
			// Streaming is used only when the file is neither subsampled nor to be shrunk; the
			// stream opened above is still at its start here.
			if (bo.inSampleSize == 1 && !shrink) {
				// No need to shrink
				wpm.setStream(is);
			} else {
				// RGB_565 needs half the memory per pixel
				bo.inPreferredConfig = Bitmap.Config.RGB_565;

				Bitmap bmp = null;
				try {
					bmp = BitmapFactory.decodeStream(is, null, bo);
				}
				catch (OutOfMemoryError ex) {
					Log.v("Out Of Memory", "Set wallpaper");
				}
				
				// If decoding ran out of memory, bmp is null and the file, opened again, is handed
				// to the manager instead.
				Bitmap fitBmp = null;
				if (bmp != null) {
					// The scaled width is one or two shorter screen sides, chosen by screenAspect,
					// matching the dimensions suggested below.
					fitBmp = BitmapDecoder.scaleBitmap(bmp, 
							ScreenUtils.getWallpaperMinHeight(context), 
							screenAspect ? ScreenUtils.getShorterScreenSide(context) 
								: ScreenUtils.getShorterScreenSide(context) * 2,
							true, crop, true);
				}
				if (fitBmp != null) {
					// Try to set the bitmap
					wpm.setBitmap(fitBmp);
					success = true;
				}
				else {
					// The decode has read the stream, so the manager gets it from the start.
					is.close();
					is = new FileInputStream(path);
					wpm.setStream(is);
					success = true;
				}
				
				// The decoded bitmap is recycled only after setBitmap or setStream has returned,
				// so the manager has already taken what it needs.
				if (bmp != null && bmp.isRecycled() == false) { bmp.recycle(); }
			}
			
			// Suggest the best wallpaper size if wallpaper is not the screen size
    		if (needsDimensionSuggestion(wpm, checkDimensions, screenAspect)) {
    			if (screenAspect) {
        			wpm.suggestDesiredDimensions(ScreenUtils.getShorterScreenSide(context), 
	        					ScreenUtils.getWallpaperMinHeight(context));
        		}
        		else {
        			wpm.suggestDesiredDimensions(ScreenUtils.getShorterScreenSide(context) * 2, 
	        					ScreenUtils.getWallpaperMinHeight(context));
        		}
    		}
		} 
		catch (IOException e) {
			// An IOException from opening, decoding or setting makes the result false; the stream
			// is still closed in finally.
			success = false;
			e.printStackTrace();
		}
		finally {
			if (is != null) {
				try { is.close(); } catch (IOException e) {}
			}
		}

		// These prefs are written whether or not setting succeeded. The last set time is recorded
		// only with logTime.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(currentWallpaperKey, path);
		editor.putBoolean(portraitWallpaperKey, screenAspect);
		if (logTime) {
			Calendar dt = Calendar.getInstance();
			// Stored as epoch milliseconds and read back by getLastSetTime.
			editor.putLong(lastSetTimeKey, dt.getTimeInMillis());
		}
		editor.commit();

		return success;
	}

	/**
	 * Picks a random image across all folders and passes it to setWallpaperFromPath. Returns false
	 * when no stored folder yields an image.
	 */
	public final Boolean setRandomWallpaper(String[] folders, Boolean logTime, 
				Boolean checkDimensions) {

		// Scan folder for images
		ArrayList wallpapers = scanFolders(folders);
		if (wallpapers == null || wallpapers.size() == 0) { return false; }
		if (((WallpaperFolder) wallpapers.get(0)).fileNames == null ||
				((WallpaperFolder) wallpapers.get(0)).fileNames.length == 0) {
			return false;
		}

		// Randomly find picture in the folder
		String nextWallpaperPath = null;
		// A single image in total skips the random pick, so that image is set again.
		if (wallpapers.size() == 1 && ((WallpaperFolder) wallpapers.get(0)).fileNames.length == 1) {
			nextWallpaperPath = ((WallpaperFolder) wallpapers.get(0)).path +
					FileUtils.pathSeparator +
					((WallpaperFolder) wallpapers.get(0)).fileNames[0];
		}
		else {
			// Randomly select a wallpaper
			int seed = (int) System.currentTimeMillis();
			Random rand = new Random(seed);
			int numberOfWallpapers = countWallpapers(wallpapers);
			int randomWallpaper = rand.nextInt(numberOfWallpapers);
			nextWallpaperPath = getWallpaperPath(wallpapers, randomWallpaper);

			// Make sure wallpaper is not already set
			String currentWallpaperPath = getCurrentWallpaper();
			if (nextWallpaperPath.equals(currentWallpaperPath)) {
				// Steps once to the next index and wraps around: with 5 wallpapers, a repeat at
				// index 4 moves to index 0.
				randomWallpaper = (randomWallpaper + 1) % numberOfWallpapers;
				nextWallpaperPath = getWallpaperPath(wallpapers, randomWallpaper);
			}
		}

		return setWallpaperFromPath(nextWallpaperPath, logTime, checkDimensions);
	}

	/**
	 * Advances from currentWallpaper to the next image in folder order, wrapping from the last
	 * file of the last folder back to the first file of the first folder. Without a current path,
	 * or when that path is in no scanned folder, the first file of the first folder is used.
	 */
	public final Boolean setNextWallpaper(String[] folders, String currentWallpaper, 
			Boolean logTime, Boolean checkDimensions) {

		// Scan folder for images
		ArrayList wallpapers = scanFolders(folders);
		if (wallpapers == null || wallpapers.size() == 0) { return false; }
		if (((WallpaperFolder) wallpapers.get(0)).fileNames == null ||
				((WallpaperFolder) wallpapers.get(0)).fileNames.length == 0) {
			return false;
		}

		// Find the current wallpaper and advance it
		String nextWallpaperPath = 
				((WallpaperFolder) wallpapers.get(0)).path + FileUtils.pathSeparator
					+ ((WallpaperFolder) wallpapers.get(0)).fileNames[0];
		if (wallpapers.size() == 1 && ((WallpaperFolder) wallpapers.get(0)).fileNames.length == 1) {
			nextWallpaperPath =
					((WallpaperFolder) wallpapers.get(0)).path + FileUtils.pathSeparator +
							((WallpaperFolder) wallpapers.get(0)).fileNames[0];
		}
		else if (currentWallpaper == null || currentWallpaper.length() == 0) {
			nextWallpaperPath = 
					((WallpaperFolder) wallpapers.get(0)).path + FileUtils.pathSeparator
							+ ((WallpaperFolder) wallpapers.get(0)).fileNames[0];
		}
		else {
			int numberOfWallpapers = countWallpapers(wallpapers);
			int index = 0;
			Boolean found = false;
			// index counts the files before the match across folders and becomes the next flat
			// index on a match. With folders of 3 and 2 files and the current path being the last
			// file of the second folder, index reaches 4, becomes (4+1)%5 = 0, and the first file
			// of the first folder follows.
			for (int i = 0; i < wallpapers.size(); i++) {
				int folderCount = ((WallpaperFolder) wallpapers.get(i)).fileNames.length;
				for (int j = 0; j < folderCount; j++) {
					String file =
							((WallpaperFolder) wallpapers.get(i)).path +
									FileUtils.pathSeparator +
									((WallpaperFolder) wallpapers.get(i)).fileNames[j];
					if (file.equals(currentWallpaper)) {
						index = (index + 1) % numberOfWallpapers;							
						found = true;
						break;
					}
					
					index += 1;
				}
				
				if (found) {
					nextWallpaperPath = getWallpaperPath(wallpapers, index);
					break;
				}
			}
		}

		return setWallpaperFromPath(nextWallpaperPath, logTime, checkDimensions);
	}

	/**
	 * Resets the system wallpaper to its default; an IOException is only printed.
	 */
	public final void clearWallpaper() {
	
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		try {
			wallpaperManager.clear();
		} 
		catch (IOException e) { e.printStackTrace(); }
	}
	
	public final void setLastShakeTime(Calendar dt) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(lastShakeTimeKey, dt.getTimeInMillis());
		editor.commit();
	}
	
	/**
	 * Joins the folder strings with ';' into one preference value, so a list of "a" and "b" is
	 * stored as "a;b". A null or empty list stores the empty string, which getWallpaperFolders
	 * reads back as no folders.
	 */
	public final void setWallpaperFolders(List list) {
		String folders = "";
		if (list != null) {
			if (list.size() == 1) {
				folders = (String) list.get(0);
			} else {
				if (list.size() > 1) {
					String temp = "";
					for (int i = 0; i < list.size() - 1; i++) {
						temp += (String) list.get(i);
						temp += ";";
					}
					temp += (String) list.get(list.size() - 1);
					folders = temp;
				}
			}
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(wallpaperFoldersKey, folders);
		editor.commit();
	}

	public final String[] getWallpaperFolders() {
		// No stored folder gives an empty array, not a single empty string.
		String folders = prefs.getString(wallpaperFoldersKey, "");
		return folders.length() == 0 ? new String[0] : folders.split(";");
	}

	public final String getCurrentWallpaper() {
		return prefs.getString(currentWallpaperKey, "");
	}

	/**
	 * Written by both set methods; false when nothing has been stored yet.
	 */
	public final Boolean isPortraitWallpaper() {
		return prefs.getBoolean(portraitWallpaperKey, false);
	}
	
	/**
	 * With no stored time the result is a Calendar at epoch time 0.
	 */
	public final Calendar getLastSetTime() {
		long lastSetMillis = prefs.getLong(lastSetTimeKey, 0);
		Calendar dt = Calendar.getInstance();
		dt.setTimeInMillis(lastSetMillis);
		return dt;
	}
	
	public final Calendar getLastShakeTime() {
		long lastShakeMillis = prefs.getLong(lastShakeTimeKey, 0);
		Calendar dt = Calendar.getInstance();
		dt.setTimeInMillis(lastShakeMillis);
		return dt;
	}

	/**
	 * Runs the same folder checks as scanFolders without sorting, and stops at the first stored
	 * folder that holds an image.
	 */
	public final boolean hasWallpapers() {
		String[] folders = getWallpaperFolders();
		if (folders == null || folders.length == 0) { return false; }

		for (int i = 0; i < folders.length; i++) {
			File folder = new File(folders[i]);
			if (folder.exists() == false) { continue; }

			String[] files = folder.list(new ImageFileFilter());

			if (files != null && files.length > 0) { return true; }
		}

		return false;
	}

	@Override
	public final String getTitle() {
		String[] folders = getWallpaperFolders();
		// The first stored folder path is used as the title; empty when no folder is stored.
		return folders == null || folders.length == 0 ? "" : folders[0];
	}
}
