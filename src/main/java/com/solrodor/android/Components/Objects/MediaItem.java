package com.solrodor.android.Components.Objects;

public final class MediaItem implements Comparable {
	public String path;
	public int priority;
	public long lastModified;

	public MediaItem(String path, int priority, long lastModified) {
		this.path = path;
		this.priority = priority;
		this.lastModified = lastModified;
	}

	@Override
	public final int compareTo(Object another) {
		MediaItem otherItem = (MediaItem) another;
		return otherItem == null ? -1 : otherItem.priority - priority;
	}

	@Override
	public final boolean equals(Object another) {
		if (another == null) return false;

		MediaItem otherItem = (MediaItem) another;

		return otherItem.path.equals(path);
	}
}
