/*
 * Reload button of ImageBrowserBase; in FolderSelecter, loadItems calls startReload(0).
 */
package com.solrodor.android.Components.UI;

import android.view.View;

final class LoadItemsClickListener implements View.OnClickListener {

	final ImageBrowserBase browser;
	
	LoadItemsClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}
	
	/**
	 * Each click reloads the browser's items from scratch.
	 */
	public final void onClick(View view) {
		
		browser.loadItems();
	}
}
