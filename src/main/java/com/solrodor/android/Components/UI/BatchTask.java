package com.solrodor.android.Components.UI;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Batch task base class.
 */
public abstract class BatchTask implements Runnable
{
	/**
	 * The list of items to process.
	 */
	protected ArrayList items = null;
	
	/**
	 * Completion handler to call when the actual task is done.
	 */
	protected Handler handler = null;
	
	/**
	 * Label to use as task name when displayed.
	 */
	protected int labelResId = 0;
	
	/**
	 * Flag to check if cancellation is requested.
	 */
	protected boolean cancelled = false;
	
	/**
	 * Context to use.
	 */
	protected Context context = null;

	/**
	 * Constructor.
	 * @param handler completion handler.
	 * @param labelResId label resource ID.
	 * @param context context to use.
	 */
	public BatchTask(Handler handler, int labelResId, Context context)
	{
		this.handler = handler;
		this.labelResId = labelResId;
		this.context = context;
	}
	
	/**
	 * Get the label to display.
	 * @param context context to use.
	 * @return label.
	 */
	public abstract String getLabel(Context context);
	
	/**
	 * Cancel this task.
	 */
	public final void cancel()
	{
		// Cancellation takes effect only when run() next checks the flag.
		this.cancelled = true;
	}
	
	/**
	 * Set items to process.
	 * @param items items to process.
	 */
	public final void setItems(ArrayList items)
	{
		// The list is kept by reference, not copied.
		this.items = items;
	}
}
