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
		// pending delete is left untouched.
		if(this.browser.sortingEnabled)
		{
			this.browser.loadItems();
			this.browser.loadFolderAsync(0);
		}
		else
		{
			// A delete of the selected file waited for the loader to stop
			if(this.browser.pendingDelete == true && this.browser.selectedFilePath != null)
			{
				if(this.browser.pendingDialog != null)
				{
					this.browser.pendingDialog.dismiss();
					this.browser.pendingDialog = null;
					
					// Load visible images
					this.browser.imageAdapter.loadVisibleRange(this.browser.gridView.getFirstVisiblePosition(), 
							this.browser.gridView.getLastVisiblePosition());
				}
				
				// The flag is cleared before the delete, so another finish callback won't delete
				// the file again.
				this.browser.pendingDelete = false;
				this.browser.deleteSelectedFile(this.browser.selectedFilePath);
				this.browser.relayoutGrid();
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
