/*
 * Main-thread handler that merges scan results into the loader's items and refreshes its adapter.
 * A message carrying a MediaItem inserts it at the index the scan computed, skipping an item with
 * the same path. A message with no item and what 1 adds any scanned folders still missing, then
 * starts the thumbnail loader.
 */
package com.solrodor.android.Components.Objects;

import android.os.Handler;
import android.os.Message;

final class LoaderHandler extends Handler {
	final FolderThumbnailLoader loader;

	LoaderHandler(FolderThumbnailLoader owner) {
		loader = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		boolean hadAdded = false;
		MediaItem item = (MediaItem) msg.obj;
		if (item != null) {
			int index = msg.what;
			synchronized (loader.items) {
				if (loader.items.contains(item) == false) {
					hadAdded = true;
					if (index >= 0) {
						loader.items.add(index, item);
					}
					else {
						// A negative what is a binary-search miss; -index-1 is the insertion
						// point, so -3 inserts at 2.
						loader.items.add(-index - 1, item);
					}
				}
			}			
			
			if (hadAdded) {
				// Notify that the UI should update
				if (loader.adapter != null) {
					loader.adapter.notifyDataSetChanged();
				}
			}
		}
		else if (msg.what == 1) {
			MediaItem[] imageList = loader.app.getImages();
			for (int i = 0; i < imageList.length; i++) {
				if (loader.items.contains(imageList[i]) == false) {
					hadAdded = true;
					loader.items.add(imageList[i]);
				}
			}
			
			if (hadAdded) { loader.adapter.notifyDataSetChanged(); }

			loader.startLoader();
		}
	}
}
