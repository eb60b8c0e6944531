/*
 * Forwards each LoadResult from the loader thread to the owner's bitmap listener; a null bitmap
 * means the entry was cleared.
 */
package com.solrodor.android.Components.Objects;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	final ThumbnailCache owner;
	ResultHandler(ThumbnailCache owner) { this.owner = owner; }
	@Override
	public final void handleMessage(Message msg) {
		LoadResult result = (LoadResult)msg.obj;
		owner.listener.onBitmapLoaded(result.bitmap, result.path);
	}
}
