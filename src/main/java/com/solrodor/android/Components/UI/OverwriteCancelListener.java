/*
 * Cancel choice of the overwrite dialog: nothing is saved, an error toast shows and the browser
 * goes back into saving mode.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

final class OverwriteCancelListener implements DialogInterface.OnClickListener
{
	final ImageBrowserBase browser;
	
	OverwriteCancelListener(ImageBrowserBase browser)
	{
		this.browser = browser;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		// Every button shows the error toast and then enters saving mode.
		this.browser.showErrorToast();
		this.browser.enterSavingMode(true);
	}
}
