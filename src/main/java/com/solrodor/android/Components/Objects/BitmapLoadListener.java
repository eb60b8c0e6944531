/*
 * Callback receiving a decoded bitmap, or null, with its file path.
 */
package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
	public void onBitmapLoaded(Bitmap bitmap, String path);
}
