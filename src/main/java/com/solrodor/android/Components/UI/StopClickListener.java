/*
 * During a run-all this only asks the batch task to cancel, so the dialog stays open until the
 * batch reports done; otherwise the dialog closes at once.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

final class StopClickListener implements View.OnClickListener
{
	final ImageBrowserController owner;
	
	StopClickListener(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.mode = ImageBrowserController.MODE_STOP;
		
		if(this.owner.playingAll)
		{
			// Cancel the running batch task
			if(this.owner.batchTask != null)
			{
				this.owner.batchTask.cancel();
			}
		}
		else
		{
			// Else immediately dismiss.
			this.owner.browser.onDialogDismissed(this.owner.position);
		}
	}
}
