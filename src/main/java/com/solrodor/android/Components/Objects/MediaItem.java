/*
 * A scanned image folder: its path, image count and modification time. Items are equal when their
 * paths match, and compareTo puts the larger imageCount first, so 10 sorts before 5.
 */
package com.solrodor.android.Components.Objects;

public final class MediaItem implements Comparable {
	public String path;
	public int imageCount;
	public long lastModified;

	public MediaItem(String path, int imageCount, long lastModified) {
		this.path = path;
		this.imageCount = imageCount;
		this.lastModified = lastModified;
	}

	@Override
	public final int compareTo(Object another) {
		MediaItem otherItem = (MediaItem) another;
		return otherItem == null ? -1 : otherItem.imageCount - imageCount;
	}

	@Override
	public final boolean equals(Object another) {
		if (another == null) return false;

		MediaItem otherItem = (MediaItem) another;

		return otherItem.path.equals(path);
	}
}
