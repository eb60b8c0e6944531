/*
 * Treats items as file paths and deletes them through FileUtils, reporting to handler with
 * ImageBrowserController's message codes. Example with three paths and no cancel: MSG_SUCCESS
 * after the first and second, then MSG_DONE, three messages in all. A cancel seen after the second
 * item sends MSG_SUCCESS, then MSG_DONE, and stops.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.util.FileUtils;

/**
 * Deletes each item in turn. After the first failure, later items are skipped but progress is
 * still reported for them.
 */
public final class BatchDeleteTask extends BatchTask
{
	/**
	 * Constructor.
	 * @param handler completion handler.
	 * @param labelResId label resource ID.
	 * @param context context to use.
	 */
	public BatchDeleteTask(Handler handler, int labelResId, Context context)
	{
		super(handler, labelResId, context);
	}
	
	@Override
	public final String getLabel(Context context)
	{
		// Unlike FileDeleteTask's label, this one takes no placeholder.
		return context.getResources().getString(this.labelResId);
	}
	
	@Override
	public final void run()
	{
		boolean result = true;
		
		for(int i = 0; i < this.items.size(); i++)
		{ 
			String path = (String)this.items.get(i);
			
			// Assumes success unless otherwise
			if(result == true)
			{
				if(FileUtils.deleteFile(this.context, path) == false)
				{
					result = false;
				}
			}
			
			// Cancel is checked only after each item, so the current item always finishes. The
			// flag is reset so this task object can run again.
			if(this.cancelled == true)
			{
				this.cancelled = false;
				Message msg = this.handler.obtainMessage(ImageBrowserController.MSG_DONE);
				this.handler.sendMessage(msg);
				return;
			}
			else
			{
				if(this.handler != null)
				{
					// The last item sends no MSG_SUCCESS because MSG_DONE below stands for it.
					// PlaybackHandler thus gets one message per item.
					if(i != (this.items.size() - 1))
					{
						Message msg = this.handler.obtainMessage(ImageBrowserController.MSG_SUCCESS);
						this.handler.sendMessage(msg);
					}
				}
			}
		}
		
		// handler must be non-null here. The success flag is not sent with the message.
		Message msg = this.handler.obtainMessage(ImageBrowserController.MSG_DONE);
		// With an empty items list, this MSG_DONE is the only message sent.
		this.handler.sendMessage(msg);
	}
}
