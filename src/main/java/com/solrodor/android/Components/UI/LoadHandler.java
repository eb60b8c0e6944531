/*
 * On any message, closes the loading dialog if it is still shown, then opens the folders screen,
 * or shows a message dialog when the application's image list is null or empty.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.DialogHelper;

import java.util.List;

/**
 * Handles loading dialog response.
 */
final class LoadHandler extends Handler
{
	final ImageBrowserBase browser;
	
	LoadHandler(ImageBrowserBase browser)
	{
		this.browser = browser;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		// Dismiss the loading dialog
		if(this.browser.progressDialog != null)
		{
			this.browser.progressDialog.dismiss();
	    	// Clearing the field stops a later message from dismissing the same dialog twice.
	    	this.browser.progressDialog = null;
		}
	    
		// Dismiss loading and show browser.
		List imageList = this.browser.app.getImageList();
		
	   	if(imageList == null || imageList.size() == 0)
	   	{
	   		DialogHelper.showMessageDialog(
	   				this.browser, SettingsBase.isDebugBuild());
	   	}
	   	else
	   	{
	   		this.browser.openFoldersScreen();
	   	}
	}
}
