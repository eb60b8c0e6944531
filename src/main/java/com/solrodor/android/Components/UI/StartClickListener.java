/*
 * Disables all four buttons and shows the spinner, then either runs the single task on the current
 * path in a new thread or, in manual mode, returns to the browser.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

final class StartClickListener implements View.OnClickListener 
{
	final ImageBrowserController owner;
	
	StartClickListener(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.startButton.setEnabled(false);
		this.owner.stopButton.setEnabled(false);
		this.owner.nextButton.setEnabled(false);
		this.owner.playAllButton.setEnabled(false);
		this.owner.spinner.setVisibility(View.VISIBLE);
		this.owner.mode = ImageBrowserController.MODE_START;
		
		if(this.owner.autoPlay)
		{
			// If auto-play, perform the action on the current path
			// in the background.
			this.owner.singleTask.setPath((String)this.owner.paths.get(this.owner.index));
			// The path is set before the thread starts, so the task sees the path at the current
			// index.
			new Thread(this.owner.singleTask).start();
		}
		else
		{
			// Otherwise, return to the browser.
			this.owner.browser.onDialogDismissed(this.owner.position);	
		}
	}
}
