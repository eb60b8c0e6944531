/*
 * Background thread that produces one thumbnail per folder in the loader's items. It copies the
 * item list under its lock, so changes made during the run do not affect this pass. Bitmaps are
 * reused from the cache by folder path; otherwise the first image, listed by the app's sort type,
 * is decoded at the loader's thumbnail size and cached. Each non-null bitmap is posted to the
 * listener as a LoadedThumbnail with what 0.
 */
package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;
import android.os.Message;

import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.FileUtils;

final class ThumbnailThread extends Thread {
	final FolderThumbnailLoader loader;

	ThumbnailThread(FolderThumbnailLoader owner) {
		loader = owner;
	}
	
	@Override
	public final void run() {
		Object[] itemList = null;
		synchronized (loader.items) {
			itemList = loader.items.toArray();
		}
		
		if (itemList != null) {
			for (int i = 0; i < itemList.length; i++) {
				MediaItem item = (MediaItem) itemList[i];

				Bitmap bmp = null;
				if (loader.bitmapCache.containsKey(item.path)) {
					bmp = (Bitmap) loader.bitmapCache.get(item.path);
				} else {
					String[] filepaths = 
						FileUtils.listImagePaths(item.path, loader.app.getAppSettings().getSortType());

					if (filepaths.length > 0) {
						bmp =
								BitmapDecoder.decode(filepaths[0], loader.app,
										loader.thumbnailSize, false);

						// Save to cache
						loader.bitmapCache.put(item.path, bmp);						
					}
				}

				// Notify the listener of the loaded thumbnail
				if (bmp != null && loader.listener != null) {
					LoadedThumbnail thumbnail = new LoadedThumbnail(loader, item.path, bmp);
					Message msg = loader.listener.obtainMessage(0, thumbnail);
					loader.listener.sendMessage(msg);
				}
			}
		}
	}	
}
