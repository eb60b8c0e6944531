/*
 * Handles any message on the controller's progress handler: it enables all four buttons again,
 * hides the spinner and advances to the next path, whatever the message holds.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler
{	
	final ImageBrowserController owner;
	
	ProgressHandler(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		this.owner.startButton.setEnabled(true);
		this.owner.stopButton.setEnabled(true);
		this.owner.nextButton.setEnabled(true);
		this.owner.playAllButton.setEnabled(true);
		this.owner.spinner.setVisibility(View.INVISIBLE);
		this.owner.index++;
		
		// Update the display
		this.owner.updateView();
	}
}
