/*
 * Shared cache data for ThumbnailCache and its loader thread, which mostly lock on this instance.
 */
package com.solrodor.android.Components.Objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class CacheState {
	final ThumbnailCache owner;
	CacheState(ThumbnailCache owner) { 
		this.owner = owner; 
		pathsByIndex = new LinkedHashMap();
		order = new ArrayList();
	}
	/**
	 * Not created here; the owner assigns it.
	 */
	public LinkedHashMap bitmaps; //path:bitmap
	public LinkedHashMap pathsByIndex;  //int:path
	public ArrayList order; //int
}
