package com.solrodor.android.Components.Objects;

import android.os.Handler;
import android.os.Message;

/**
 * Passes each LoadResult to the listener on the thread that created this handler. A null bitmap
 * means the slot was cleared.
 */
final class ResultHandler extends Handler {
	final ThumbnailCache owner;
	ResultHandler(ThumbnailCache t) { this.owner = t; }
	@Override
	public final void handleMessage(Message msg) {
		LoadResult r = (LoadResult)msg.obj;
		owner.listener.onBitmapLoaded(r.bitmap, r.path);
	}
}
