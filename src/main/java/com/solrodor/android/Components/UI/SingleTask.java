package com.solrodor.android.Components.UI;

import android.content.Context;
import android.os.Handler;

/**
 * Task base class
 */
public abstract class SingleTask implements Runnable
{
	/**
	 * The path to process.
	 */
	protected String path = null;
	
	/**
	 * Completion handler to call when the actual task is done.
	 */
	protected Handler handler = null;
	
	/**
	 * Label to use as task name when displayed.
	 */
	protected int labelResId = 0;
	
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
	public SingleTask(Handler handler, int labelResId, Context context)
	{
		// handler may be null; subclasses check it before sending.
		this.handler = handler;
		this.labelResId = labelResId;
		this.context = context;
	}
	
	/**
	 * Get the name to display.
	 * @param context context to use.
	 * @return name
	 */
	public abstract String getLabel(Context context);
	
	/**
	 * Set the current path for processing.
	 * @param path path to process.
	 */
	public final void setPath(String path)
	{
		// The same task object is reused, and its path is rebound before each run.
		this.path = path;
	}
}
