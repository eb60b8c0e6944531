package com.solrodor.android.Components.UI;

import android.os.Message;

/**
 * Reports whether path is a supported file to saveHandler, as message what 0 with a Boolean as
 * obj.
 */
final class ImageLoadTask implements Runnable {
	
	final ImageBrowserBase browser;
	private String path;
	
	public ImageLoadTask(ImageBrowserBase browser, String path) {
		this.browser = browser;
		this.path = path;
	}
	
	public final void run() {
		
		Boolean isOK = browser.saveToFile(path);
		Message message = browser.saveHandler.obtainMessage(0, isOK);
		browser.saveHandler.sendMessage(message);
	}
}
