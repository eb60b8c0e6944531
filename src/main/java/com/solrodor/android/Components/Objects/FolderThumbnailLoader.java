/*
 * The adapter reads folder items through getItem and getCount, and thumbnails through
 * getCachedBitmap. ThumbnailThread fills bitmapCache, and LoaderHandler, exposed through
 * getResultHandler, takes scan results. Items come either from the app at construction or later
 * through that handler.
 */
package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the folder items shown by an adapter and caches one thumbnail per folder path. Thumbnails
 * are decoded on a ThumbnailThread and posted to listener.
 */
public final class FolderThumbnailLoader {
	/**
	 * Holds MediaItem objects in scan order; getItem casts each entry back.
	 */
	ArrayList items = new ArrayList();
	// ThumbnailThread fills it while the UI thread reads it.
	Map bitmapCache = Collections.synchronizedMap(new HashMap());
	ApplicationBase app = null;

	BaseAdapter adapter = null;
	private Thread loaderThread = null;
	Handler listener = null;
	/**
	 * The default of 150 is always replaced by the constructor argument.
	 */
	int thumbnailSize = 150;
	private Handler resultHandler = new LoaderHandler(this);

	public FolderThumbnailLoader(ApplicationBase app, BaseAdapter adapter, Handler listener,
			int thumbnailSize) {
		this.app = app;
		this.adapter = adapter;
		this.listener = listener;
		this.thumbnailSize = thumbnailSize;
		// If the scan is unfinished, items arrive through LoaderHandler, and loading starts on the
		// finished message.
		if (this.app.isLoaded()) {
			// Each image is added to items in the same order as the app's array.
			MediaItem[] imageList = this.app.getImages();
			for (int i = 0; i < imageList.length; i++)
				items.add(imageList[i]);

			startLoader();
		}
	}

	final void startLoader() {
		// Each call creates a new thread; the previous reference is replaced, and that thread is
		// not stopped.
		loaderThread = new ThumbnailThread(this);
		loaderThread.start();
	}

	/**
	 * Returns null for an empty path, an uncached path or a cached null.
	 */
	public final synchronized Bitmap getCachedBitmap(String filePath) {
		// Example: both null and "" return null before the map is read.
		if (filePath == null || filePath.length() == 0) { return null; }
		if (bitmapCache.containsKey(filePath)) {
			Bitmap bmp = (Bitmap) bitmapCache.get(filePath);
			// A path mapped to null also ends in null, so callers cannot tell a cached null from a
			// missing entry.
			if (bmp != null) { return bmp; }
		}

		return null;
	}

	public final Handler getResultHandler() { return resultHandler; }

	public final MediaItem getItem(int index) {
		// Out-of-range indexes such as -1 or getCount() return null instead of throwing.
		if (index < 0 || index >= items.size()) { return null; }

		return (MediaItem) items.get(index);
	}

	public final int getCount() {return items.size();}
}
