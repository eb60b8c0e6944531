/*
 * Background scan that reads the media store's image rows, turns each new parent folder into a
 * MediaItem inserted in sorted order, and maps each file path to its row id. Each inserted folder
 * is posted to uiHandler with its insertion index. When the scan ends, the task sets the loaded
 * flags, posts what 1 to uiHandler and what 0 to updateHandler.
 */
package com.solrodor.android.Components.Objects;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.solrodor.android.Components.util.FileNameAscComparator;
import com.solrodor.android.Components.util.FileNameDescComparator;
import com.solrodor.android.Components.util.FileSizeAscComparator;
import com.solrodor.android.Components.util.FileSizeDescComparator;
import com.solrodor.android.Components.util.FileTimeAscComparator;
import com.solrodor.android.Components.util.FileTimeDescComparator;
import com.solrodor.android.Components.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class MediaScanTask implements Runnable {
	final ApplicationBase app;

	MediaScanTask(ApplicationBase owner) {
		app = owner;
	}
	
	@Override
	public final void run() {
		// The new list and map replace the app's fields before the query; folderSet records which
		// folders already have an item.
		app.mediaList = new ArrayList();
		Set folderSet = new HashSet();

		Calendar now = Calendar.getInstance();
		// startScan compares this start time with its five-minute limit.
		app.lastScanTime = now.getTimeInMillis();

		app.pathToIdMap = new HashMap();
		Cursor imagesCursor = null;
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };

		ContentResolver cr = app.getContentResolver();
		
		// Sort type
		int sortType = app.getAppSettings().getFolderSortType();

		try {
			imagesCursor = cr.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, // selection,
					null, // selectionArgs,
					null
			);
		} catch (SQLiteDiskIOException sqlEx) {
			// Continue scanning the files
		}

		// A null cursor, for example after a disk error, leaves the list empty, so empty is set
		// below.
		if (imagesCursor != null) {
			if (imagesCursor.moveToFirst()) {
				int idColumn, dataColumn;
				int id;
				String path;
				idColumn = imagesCursor
						.getColumnIndex(MediaStore.Images.Media._ID);
				dataColumn = imagesCursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				String uri;
				do {
					id = imagesCursor.getInt(idColumn);
					path = imagesCursor.getString(dataColumn);

					// A row without a path is passed over.
					int delimIndex = (path == null) ? -1 : path.lastIndexOf(FileUtils.pathSeparator);
					if (delimIndex >= 0) {
						String dirPath = path.substring(0, delimIndex);
						// Only the first file seen in a folder creates its item; later files of
						// that folder only add map entries.
						if (folderSet.contains(dirPath) == false) {
							int fileCount = FileUtils.countImages(dirPath);
							File dir = new File(dirPath);

							MediaItem item = new MediaItem(dirPath, fileCount,
									dir.lastModified());

							// Insert path in order
							Comparator comp = new FileSizeAscComparator();
							switch (sortType) {
							case 0:
								comp = new FileSizeAscComparator();
								break;
							case 1:
								comp = new FileSizeDescComparator();
								break;
							case 2:
								comp = new FileNameAscComparator();
								break;
							case 3:
								comp = new FileNameDescComparator();
								break;
							case 4:
								comp = new FileTimeAscComparator();
								break;
							case 5:
								comp = new FileTimeDescComparator();
								break;
							}

							// binarySearch keeps mediaList ordered by the chosen comparator. A
							// miss returns minus the insertion point minus one, so -3 means insert
							// at 2; a hit inserts before the equal item.
							int index = Collections.binarySearch(app.mediaList,
									item, comp);

							if (index >= 0)
								app.mediaList.add(index, item);
							else
								app.mediaList.add(-index - 1, item);

							folderSet.add(dirPath);

							// Send the temp list of images so the browser can
							// display it
							if (app.uiHandler != null) {
								// The raw search result travels as what and the item as obj;
								// LoaderHandler decodes it the same way to insert at the same
								// position.
								Message msg = app.uiHandler.obtainMessage(index,
										item);
								app.uiHandler.sendMessage(msg);
							}
						}

						// The row id is appended to the content URI and the text after the last
						// slash is parsed back, giving the id stored for this file path.
						uri = Uri
								.withAppendedPath(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										Integer.toString(id)).toString();
						int slashIndex = uri.lastIndexOf("/") + 1;

						if (slashIndex <= uri.length()) {
							// Fetch the thumbnail id for use in getThumbnail()
							id = Integer.parseInt(uri
									.substring(slashIndex, uri.length()));

							app.pathToIdMap.put(path, id);
						}
					}
				} while (imagesCursor.moveToNext());
			}

			imagesCursor.close();
		}

		if (app.mediaList.isEmpty()) {
			app.empty = true;
		}

		// Set under the app's lock, which startScan and release also take.
		synchronized (app) {
			app.loaded = true;
			app.needsRescan = false;
		}

		// Send loaded message to any listeners
		if (app.uiHandler != null) {
			Message msg;
			msg = app.uiHandler.obtainMessage(1, null);
			app.uiHandler.sendMessage(msg);
		}

		// loading is cleared only after the loaded message is posted, so startScan returns early
		// until then.
		app.loading = false;

		// Tell the browser that the scan has finished
		if (app.updateHandler != null) {
			Message msg = app.updateHandler.obtainMessage(0,
					Integer.valueOf(0));
			app.updateHandler.sendMessage(msg);
		}
	}
}
