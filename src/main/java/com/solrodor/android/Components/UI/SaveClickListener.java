/*
 * Save button of ImageBrowserBase. The folder and flag are read at click time, so they follow any
 * folder change made after the listener was created.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	
	final ImageBrowserBase browser;
	
	SaveClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}
	
	/**
	 * Opens the name dialog for the current folder, passing the debug-build flag as its first
	 * argument.
	 */
	public final void onClick(View view) {
		
		browser.showNameDialog(browser.app.getAppSettings().isDebugBuild(), browser.currentFolder);
	}
}
