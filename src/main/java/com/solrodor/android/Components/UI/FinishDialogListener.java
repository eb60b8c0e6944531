/*
 * Button listener that closes the browser activity whichever dialog button is pressed, since the
 * button index is ignored.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener
{
	final ImageBrowserBase browser;
	
	FinishDialogListener(ImageBrowserBase browser)
	{
		this.browser = browser;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		this.browser.finish();
	}
}
