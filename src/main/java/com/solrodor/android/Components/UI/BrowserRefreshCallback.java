package com.solrodor.android.Components.UI;

import com.solrodor.android.Components.Objects.FinishListener;

final class BrowserRefreshCallback implements FinishListener
{
	final ImageBrowserBase browser;

	BrowserRefreshCallback(ImageBrowserBase browser)
	{
		this.browser = browser;
	}

	@Override
	public final void onFinished()
	{
		// When sorting is enabled, the folder is sorted and reloaded from position 0, and any
		// pending rename is left untouched.
		if(this.browser.sortingEnabled)
		{
			this.browser.doSort();
			this.browser.loadFolderAsync(0);
		}
		else
		{
			// A rename is pending on the selected file
			if(this.browser.pendingRename == true && this.browser.selectedFilePath != null)
			{
				if(this.browser.pendingDialog != null)
				{
					this.browser.pendingDialog.dismiss();
					this.browser.pendingDialog = null;
					
					// Load visible images
					this.browser.imageAdapter.loadVisibleRange(this.browser.gridView.getFirstVisiblePosition(), 
							this.browser.gridView.getLastVisiblePosition());
				}
				
				// The flag is cleared before renameFile, so another finish callback won't rename
				// the file again.
				this.browser.pendingRename = false;
				this.browser.renameFile(this.browser.selectedFilePath);
				this.browser.refreshBrowser();
			}
			else
			{
				if(this.browser.pendingDialog != null)
				{
					this.browser.pendingDialog.dismiss();
					this.browser.pendingDialog = null;
				}
			}
		}
	}
}
