/*
 * Pairs a path with its decoded bitmap, or with null when the entry was cleared.
 */
package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;

public final class LoadResult {
	final ThumbnailCache owner;
	public LoadResult(ThumbnailCache owner, String path, Bitmap bm) { 
		this.owner = owner; bitmap = bm; this.path = path;
	}
	public Bitmap bitmap;
	public String path;
}
