package com.solrodor.android.Components.UI;

import android.view.View;

import java.util.ArrayList;

final class PlayAllClickListener implements View.OnClickListener
{
	final ImageBrowserController owner;
	
	PlayAllClickListener(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		// playingAll switches StopClickListener from dismissing to cancelling the batch.
		this.owner.playingAll = true;
		// Collects the paths from the current index to the end. With index 2 of 5, paths 2, 3 and
		// 4 are collected.
		this.owner.playAllPaths = new ArrayList();
		this.owner.mode = ImageBrowserController.MODE_PLAY_ALL;
		
		// Start running all with current index
		for(int i = this.owner.index; i < this.owner.paths.size(); i++)
		{
			// Get a list of paths to run for
			this.owner.playAllPaths.add(this.owner.paths.get(i));
		}
	
		if(this.owner.autoPlay == false)
		{
			// Just immediately return to the browser
			// instead of performing the action on this slide
			this.owner.browser.onDialogDismissed(this.owner.position);
		}
		else
		{
			// Immediately set the batch titles.
			String uidx = "(" + Integer.toString(this.owner.index+1)+ "/" + Integer.toString(this.owner.paths.size()) + ")";
			this.owner.titleView.setText(this.owner.batchTask.getLabel(this.owner.browser.getApplicationContext()) + " " + uidx);
			
			// Disable the buttons 
			this.owner.startButton.setEnabled(false);
			// Stop stays enabled so the batch can be cancelled.
			this.owner.stopButton.setEnabled(true);
			this.owner.nextButton.setEnabled(false);
			this.owner.playAllButton.setEnabled(false);
			this.owner.spinner.setVisibility(View.VISIBLE);
						
			// Run the batch task
			this.owner.batchTask.setItems(this.owner.playAllPaths);
			new Thread(this.owner.batchTask).start();
		}
	}
}
