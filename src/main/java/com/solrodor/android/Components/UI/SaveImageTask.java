/*
 * Runnable pairing the browser's saveToFile with saveHandler; saveHandler must exist before run,
 * since the message is always sent.
 */
package com.solrodor.android.Components.UI;

import android.os.Message;

/**
 * Saves the image to path and reports the result to saveHandler, as message what 0 with a
 * Boolean as obj.
 */
final class SaveImageTask implements Runnable {
	
	final ImageBrowserBase browser;
	private String path;
	
	public SaveImageTask(ImageBrowserBase browser, String path) {
		this.browser = browser;
		this.path = path;
	}
	
	public final void run() {
		
		// The boolean result is boxed so it can travel as the message's obj.
		Boolean isOK = browser.saveToFile(path);
		Message message = browser.saveHandler.obtainMessage(0, isOK);
		browser.saveHandler.sendMessage(message);
	}
}
