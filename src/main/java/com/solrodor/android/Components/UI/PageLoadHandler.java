/*
 * Takes the PageRequest from each message's obj and passes it to the adapter's showImage. The
 * message's what code is ignored.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;

final class PageLoadHandler extends Handler {
	
	final ImagePagerAdapter adapter;

	PageLoadHandler(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message message) {
		PageRequest request = (PageRequest) message.obj;
		adapter.showImage(request);
	}
}
