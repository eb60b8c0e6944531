package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Receives BatchDeleteTask messages: MSG_SUCCESS after each item except the last, and MSG_DONE at the
 * end or on cancel.
 */
final class PlaybackHandler extends Handler
{
	final ImageBrowserController owner;
	
	PlaybackHandler(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// index advances on every message, MSG_DONE included.
		this.owner.index++;
		
		if(msg.what == ImageBrowserController.MSG_DONE)
		{
			this.owner.browser.onDialogDismissed(this.owner.position);
			this.owner.playingAll = false;
		}
		else
		{
			// Batch still running: show its progress.
			this.owner.imageView.setVisibility(View.INVISIBLE);
			this.owner.spinner.setVisibility(View.VISIBLE);
			this.owner.startButton.setEnabled(false);
			this.owner.stopButton.setEnabled(true);
			this.owner.nextButton.setEnabled(false);
			this.owner.playAllButton.setEnabled(false);
			
			// Update the batch progress
			float percentage = (float)(((float)this.owner.index/this.owner.paths.size())*100.0);
			// index counts positions in the full paths list, because the batch starts at the index
			// current when Play all was pressed.
			this.owner.percentBar.setProgress((int)(percentage + 0.5));
			
			// Display new info
			String uidx = "(" + Integer.toString(this.owner.index+1)+ "/" + Integer.toString(this.owner.paths.size()) + ")";
			// batchTask must be set before a batch runs.
			this.owner.titleView.setText(this.owner.batchTask.getLabel(this.owner.browser.getApplicationContext()) + " " + uidx);
		}
	}
}
