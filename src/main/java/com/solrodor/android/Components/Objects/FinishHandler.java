/*
 * Passes each finish message from the loader thread to the owner's finish listener, ignoring the
 * message contents.
 */
package com.solrodor.android.Components.Objects;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final ThumbnailCache owner;
	FinishHandler(ThumbnailCache owner) { this.owner = owner; }
	@Override
	public final void handleMessage(Message msg) {
		owner.finishListener.onFinished();
	}
}
