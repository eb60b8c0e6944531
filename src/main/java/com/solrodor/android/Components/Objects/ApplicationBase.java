/*
 * Application base that caches the device's image folders, built in the background from the media
 * store, together with a map from image file paths to media store ids for thumbnails. startScan
 * decides whether the cache is stale and starts a MediaScanTask thread. The task fills mediaList
 * and pathToIdMap, posts progress to the two handlers stored here and sets the loaded flags.
 * Several methods synchronize on this object, the same lock the task takes when it marks the scan
 * loaded.
 */
package com.solrodor.android.Components.Objects;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.solrodor.android.Components.model.ThumbnailLoader;
import com.solrodor.android.Components.util.FileUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class ApplicationBase extends Application implements
		ThumbnailLoader {
	protected String basePath = FileUtils.getExternalStoragePath();
	/**
	 * Folder MediaItems in the order of the folder sort setting; null before the first scan and
	 * after the cache is cleared or found stale.
	 */
	List mediaList = null;
	HashMap pathToIdMap = null;
	Boolean loading = false;
	Boolean loaded = false;
	boolean empty = false;
	Handler updateHandler = null;
	boolean fullScreenMode = false;
	private boolean ready = false;
	private boolean paused = false;
	Handler uiHandler = null;

	/**
	 * Epoch milliseconds when the last scan started; startScan drops results older than 300000 ms,
	 * which is five minutes.
	 */
	long lastScanTime = 0;
	/**
	 * Set by release once a scan has loaded and cleared by the task when it finishes; while set,
	 * the next startScan rebuilds the cache.
	 */
	boolean needsRescan = false;

	/**
	 * Returns -1 when there is no map yet or the path was not scanned; loadMediaStoreThumbnail
	 * treats that as no thumbnail.
	 */
	private synchronized int getMediaId(String path) {
		if (pathToIdMap == null) {
			return -1;
		} else {
			if (pathToIdMap.containsKey(path) == false) {
				return -1;
			} else {
				return (Integer) pathToIdMap.get(path);
			}
		}
	}

	/**
	 * Asks the media store for the mini thumbnail of a scanned file. Gives null for an unknown
	 * path, on running out of memory, or when the lookup throws NullPointerException.
	 */
	private Bitmap loadMediaStoreThumbnail(String path) {
		int id = getMediaId(path);
		Bitmap bmp = null;
		if (id >= 0) {
			try {
				bmp = MediaStore.Images.Thumbnails.getThumbnail(
						this.getContentResolver(), id,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
			} catch (OutOfMemoryError ex) {
				Log.v("Out Of Memory", "App get thumbnail");
			}
			catch (NullPointerException npex) {}
		}

		return bmp;
	}

	public abstract SettingsBase getAppSettings();

	public final void setFullScreenMode(boolean state) {
		fullScreenMode = state;
	}

	/**
	 * Returns true when a scan is running or has just been started, and false when cached results
	 * are kept. With skipIfAnyResultsFound an empty list also starts a scan; otherwise only a null
	 * list does. The handlers are replaced even on an early return, so a running scan reports to
	 * the latest ones.
	 */
	public final synchronized boolean startScan(Handler handler,
			Handler listenerHandler, boolean skipIfAnyResultsFound) {
		updateHandler = handler;
		uiHandler = listenerHandler;

		if (loading) { return true; }

		if (needsRescan) {
			mediaList = null;
			pathToIdMap = null;
		} else {
			Calendar now = Calendar.getInstance();
			if (now.getTimeInMillis() - lastScanTime > 300000) {
				mediaList = null;
				pathToIdMap = null;
			}
		}

		if (skipIfAnyResultsFound) {
			if (mediaList == null || mediaList.size() <= 0) {
				// Load images in a thread
				if (loading == false) {
					// loading is set under this lock before the thread starts, so later calls
					// return early until the task clears it.
					loading = true;
					Thread thread = new Thread(new MediaScanTask(this));
					thread.setPriority(Thread.NORM_PRIORITY);
					thread.start();
				}			}
			else {
				return false;
			}
		} else {
			if (mediaList == null) {
				// Load images in a thread
				if (loading == false) {
					loading = true;
					Thread thread = new Thread(new MediaScanTask(this));
					thread.setPriority(Thread.NORM_PRIORITY);
					thread.start();
				}
			}
			else {
				return false;
			}
		}

		return true;
	}

	@Override
	public final Bitmap loadThumbnail(String path) {
		return loadMediaStoreThumbnail(path);
	}

	@Override
	public final void release() {
		if (loaded) {
			synchronized (this) {
				needsRescan = true;
			}
		}
	}

	public final synchronized List getImageList() {
		return mediaList;
	}
	
	public final boolean isLoaded() {
		return loaded;
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	/**
	 * mediaList must already exist from a scan; the returned array is a new copy in list order.
	 */
	public final synchronized MediaItem[] getImages() {
		return (MediaItem[]) mediaList.toArray(new MediaItem[mediaList.size()]);
	}

	public final boolean isEmpty() {
		return empty;
	}

	public abstract FolderPrefsBase getWallpaperHelper();

	/**
	 * Also safe before any scan has built the list and the map.
	 */
	public final synchronized void clearCache() {
		if (mediaList != null) {
			mediaList.clear();
			mediaList = null;
		}

		if (pathToIdMap != null) {
			pathToIdMap.clear();
			pathToIdMap = null;
		}

		loading = false;
		loaded = false;
	}

	public final synchronized void clearUpdateHandler() {
		updateHandler = null;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isFullScreenMode() {
		return fullScreenMode;
	}

	@Override
	public void onCreate() {
		try {
			// Loads the AsyncTask class while onCreate runs, before other code uses it; any
			// failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable t) {
			// ignore.
		}

		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
