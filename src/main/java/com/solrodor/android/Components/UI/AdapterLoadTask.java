/*
 * Rebuilds the image browser's grid adapter for its current folder and then tells the browser to
 * refresh. run lists the folder's image paths in the app's sort order, lists entry names only when
 * folders are shown, and builds a new ImageGridAdapter from the browser's preview source, grid
 * view, thumbnail width and load listener. It then posts a message carrying the messageWhat code
 * to the browser's refresh handler.
 */
package com.solrodor.android.Components.UI;

import android.os.Message;

import com.solrodor.android.Components.util.FileUtils;

final class AdapterLoadTask implements Runnable {
	
	final ImageBrowserBase browser;
	private int messageWhat;
	
	public AdapterLoadTask(ImageBrowserBase browser, int messageWhat) {
		this.browser = browser;
		this.messageWhat = messageWhat;
	}
	
	public final void run() {
		
		String[] imagePaths = FileUtils.listImagePaths(browser.currentFolder, browser.app.getAppSettings().getSortType());
		// Entry names are listed only when showFolders is set; otherwise the adapter gets null.
		String[] entryNames = null;
		if(browser.showFolders) {
			entryNames = FileUtils.listEntryNames(browser.currentFolder);
		}
		browser.imageAdapter = new ImageGridAdapter(browser, browser.previewSource, imagePaths, entryNames, browser.gridView, browser.thumbnailWidth, browser.loadFinishListener);
		
		// The message is sent only after imageAdapter has been replaced, so the handler that
		// receives it finds the new adapter.
		Message message = browser.refreshHandler.obtainMessage(messageWhat);
		browser.refreshHandler.sendMessage(message);
	}
	
}
