package com.solrodor.android.Components.UI;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	
	final ImageBrowserBase browser;
	
	ToggleClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}
	
	public final void onClick(View view) {
		// Flip before reloading: the reload reads showFolders to decide on entry names.
		browser.showFolders = !browser.showFolders;
		browser.startReload(0);
	}
}
