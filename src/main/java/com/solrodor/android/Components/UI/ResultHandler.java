/*
 * Closes any saving dialog, then shows an error toast when the Boolean in msg.obj is false, or
 * reloads the browser when it is true.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResultHandler extends Handler
{
	final ImageBrowserBase browser;
	
	ResultHandler(ImageBrowserBase browser)
	{
		this.browser = browser;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if(this.browser.savingDialog != null)
		{
			this.browser.savingDialog.dismiss();
			this.browser.enterSavingMode(true);
		}
		
		// A null or non-Boolean obj throws here.
		if(!(Boolean)msg.obj)
		{
			Toast.makeText(this.browser, 
					ImageBrowserBase.saveErrorMessageRes, Toast.LENGTH_SHORT).show();
		}
		else
		{
			this.browser.reloadAfterSave();
		}	
	}
}
