/*
 * Skips the current path without running any task; updateView closes the dialog once the index
 * reaches the path count.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{
	final ImageBrowserController owner;
	
	NextClickListener(ImageBrowserController controller)
	{
		this.owner = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.mode = ImageBrowserController.MODE_NEXT;
		this.owner.index++;
		this.owner.updateView();
	}
}
