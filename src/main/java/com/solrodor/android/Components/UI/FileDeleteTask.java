/*
 * Deletes a single path through FileUtils. getLabel builds the progress text from labelResId and
 * path, and run turns the delete result into exactly one message for handler.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.util.FileUtils;

/**
 * Single task that deletes the current path on a background thread and reports MSG_SUCCESS or
 * MSG_FAILURE.
 */
public final class FileDeleteTask extends SingleTask
{
	/**
	 * Constructor.
	 * @param handler completion handler.
	 * @param labelResId label resource ID (path needs to be substitued before display).
	 * @param context context to use.
	 */
	public FileDeleteTask(Handler handler, int labelResId, Context context)
	{
		super(handler, labelResId, context);
	}
	
	/**
	 * Example: a label "Deleting %s" with path /sdcard/a.jpg gives "Deleting /sdcard/a.jpg"; a
	 * label without a placeholder ignores the path.
	 */
	@Override
	public final String getLabel(Context context)
	{
		// The label string needs one format placeholder, which receives the path.
		return String.format(context.getResources().getString(this.labelResId), this.path);
	}
	
	@Override
	public final void run()
	{
		boolean result = FileUtils.deleteFile(this.context, this.path);
		
		// With no handler, the result is discarded.
		if(this.handler != null)
		{
			// true maps to MSG_SUCCESS and false to MSG_FAILURE, so the handler receives one
			// outcome for each run.
			Message msg = this.handler.obtainMessage(result ? ImageBrowserController.MSG_SUCCESS : ImageBrowserController.MSG_FAILURE);
			this.handler.sendMessage(msg);
		}
	}
}
