package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;

/**
 * A loaded thumbnail bitmap together with the path it was loaded for.
 */
public final class LoadedThumbnail {
	final FolderThumbnailLoader loader;

	public Bitmap bitmap;
	/**
	 * Holds the folder path from MediaItem, not the image file path.
	 */
	public String path = "";

	public LoadedThumbnail(FolderThumbnailLoader owner, String folderPath, Bitmap bmp) {
		loader = owner;
		bitmap = bmp;
		path = folderPath;
	}
}
