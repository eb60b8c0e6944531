package com.solrodor.android.Components.UI;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.util.ScreenUtils;

import java.util.ArrayList;

/**
 * Image browser controller.
 */
public final class ImageBrowserController 
{
	ImageBrowserBase browser = null; 
	
	/**
	 * List of file paths.
	 */
	ArrayList paths = null;
	
	/**
	 * Current path index.
	 */
	int index = 0;
	
	private ApplicationBase app = null;
	
	/**
	 * Singular task.
	 */
	SingleTask singleTask = null;
	
	/**
	 * Batch task.
	 */
	BatchTask batchTask = null;
	
	/**
	 * Start button.
	 */
	Button startButton = null;
	
	/**
	 * Next button.
	 */
	Button nextButton = null;
	
	/**
	 * Stop button.
	 */
	Button stopButton = null;
	
	/**
	 * Run all button.
	 */
	Button playAllButton = null;
	
	/**
	 * Image preview view.
	 */
	ImageView imageView = null;
	
	/**
	 * Title view.
	 */
	TextView titleView = null;
	
	/**
	 * Percentage bar view.
	 */
	ProgressBar percentBar = null;
	
	/**
	 * Spinner (progress circle).
	 */
	ProgressBar spinner = null;
	
	/**
	 * Whether to advance to the next slide after the action completes or not. 
	 */
	boolean autoPlay = true;
	
	/**
	 * Paths of items to be processed (currently selected).
	 */
	ArrayList playAllPaths = null;
	
	/**
	 * Are we doing a run-all?
	 */
	boolean playingAll = false;
	
	/**
	 * Current mode.
	 */
	int mode = ImageBrowserController.MODE_START;
	
	/**
	 * Title prefix.
	 */
	private String titlePrefix = "";
	
	/**
	 * Handler for single task results.
	 */
	private Handler progressHandler = new ProgressHandler(this);
	
	/**
	 * Handler for batch task progress and completion.
	 */
	private Handler playbackHandler = new PlaybackHandler(this);
	
	//---- Mode constants ----
	public static int MODE_START = 0;
	/**
	 * These are the only values written to mode.
	 */
	public static int MODE_PLAY_ALL = 1;
	public static int MODE_STOP = 2;
	public static int MODE_NEXT = 3;

	//---- Resource IDs ----
	/**
	 * Dialog Layout ID.
	 */
	public static int dialogLayoutRes = 0;
	
	/**
	 * Image View ID
	 */
	public static int imageViewId = 0;
	
	/**
	 * Title View ID
	 */
	public static int titleViewId = 0;
	
	/**
	 * Progress Bar ID
	 */
	public static int percentBarId = 0;
	
	/**
	 * Start Button ID
	 */
	public static int startButtonId = 0;
	
	/**
	 * Stop Button ID
	 */
	public static int stopButtonId = 0;
	
	/**
	 * Next Button ID
	 */
	public static int nextButtonId = 0;
	
	/**
	 * Progress Spinner ID
	 */
	public static int spinnerId = 0;
	
	/**
	 * Play all button ID.
	 */
	public static int playAllButtonId = 0;
	
	//---- Message constants ----
	public static int MSG_SUCCESS = 0;
	public static int MSG_DONE = -1;
	public static int MSG_FAILURE = 1;
	public static int MODE_PAUSED = 2;
	
	/**
	 * Position of this controller.
	 */
	int position; 
		
	/**
	 * The handlers are created in field initializers with the no-argument Handler constructor,
	 * which binds them to the current thread's Looper. The controller must therefore be built on
	 * the UI thread.
	 */
	public ImageBrowserController(int position, ImageBrowserBase activity, ArrayList paths)
	{
		this.position = position;
		this.browser = activity;
		this.app = (ApplicationBase)activity.getApplicationContext();
		this.paths = paths;
		this.index = 0;
		this.autoPlay = true;
	}
	
	/**
	 * Update the view.
	 */
	final void updateView()
	{
		// Rounds to the nearest percent. Index 3 of 8 gives 37.5, which shows as 38.
		float percentage = (float)(((float)this.index/this.paths.size())*100.0);
		this.percentBar.setProgress((int)(percentage + 0.5));
		
		// index equal to size means every path has been handled, so the dialog is dismissed
		// instead of reading past the end.
		if(this.index == this.paths.size())
		{
			this.browser.onDialogDismissed(this.position);
		}
		else
		{
			// Load image preview
			Bitmap bitmap = this.app.loadThumbnail((String)this.paths.get(this.index));
			this.imageView.setImageBitmap(bitmap);
			
			// Change title in manual play mode
			if(this.autoPlay == false)
			{
				if(this.titlePrefix != null)
				{
					String positionText = "(" + Integer.toString(this.index+1)+ "/" + Integer.toString(this.paths.size()) + ")";
					this.titleView.setText(this.titlePrefix + " " + positionText);
				}
			}
			
			// Change title for the single task
			if(this.singleTask != null)
			{
				// Rebind the path to the task
				this.singleTask.setPath((String)this.paths.get(this.index));
				// The title shows a 1-based position: index 0 of 5 shows "(1/5)".
				String positionText = "(" + Integer.toString(this.index+1)+ "/" + Integer.toString(this.paths.size()) + ")";
				this.titleView.setText(this.singleTask.getLabel(this.browser.getApplicationContext()) + " " + positionText);
			}
		}
	}
	
	/**
	 * Get the position of this controller.
	 * @return the position.
	 */
	public final int getPosition()
	{
		return this.position;
	}
	
	/**
	 * Bind the dialog to this controller.
	 * @param dialog
	 */
	public final void bindDialog(Dialog dialog)
	{
		// With no paths, the controls stay null, so no listener or handler may fire for this
		// controller.
		if(this.paths == null || this.paths.size() == 0)
		{
			return;
		}
		
		dialog.setTitle(android.R.string.dialog_alert_title);
		
		// Events
		this.startButton = (Button)dialog.findViewById(ImageBrowserController.startButtonId);
		// The listener fields are set by initializers before the constructor body runs, so they
		// are non-null here.
		this.startButton.setOnClickListener(this.startListener);
		
		this.stopButton = (Button)dialog.findViewById(ImageBrowserController.stopButtonId);
		this.stopButton.setOnClickListener(this.stopListener);
		
		this.nextButton = (Button)dialog.findViewById(ImageBrowserController.nextButtonId);
		this.nextButton.setOnClickListener(this.nextListener);
		
		this.playAllButton = (Button)dialog.findViewById(ImageBrowserController.playAllButtonId);
		this.playAllButton.setOnClickListener(this.playAllListener);
		
		this.spinner = (ProgressBar)dialog.findViewById(ImageBrowserController.spinnerId);
		
		// All normal
		this.startButton.setEnabled(true);
		this.stopButton.setEnabled(true);
		this.nextButton.setEnabled(true);
		this.playAllButton.setEnabled(true);
		
		// Spinner hidden
		this.spinner.setVisibility(View.INVISIBLE);
		
		// Controls
		this.titleView = (TextView)dialog.findViewById(ImageBrowserController.titleViewId);
		// These three views must be assigned before updateView, which uses all of them.
		this.percentBar = (ProgressBar)dialog.findViewById(ImageBrowserController.percentBarId);
		this.imageView = (ImageView)dialog.findViewById(ImageBrowserController.imageViewId);
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.imageView.setVisibility(View.VISIBLE);
		
		// Update the view of this controller
		this.updateView();
	}
	
	/**
	 * Set the batch task to perform.
	 * @param task
	 */
	public final void setBatchTask(BatchTask task)
	{
		this.batchTask = task;
	}
	
	/**
	 * Set the singular task to perform.
	 * @param task
	 */
	public final void setSingleTask(SingleTask task)
	{
		this.singleTask = task;
	}
	
	/**
	 * Get the current iterator index.
	 * @return the current index.
	 */
	public final int getIndex()
	{
		return this.index;
	}
	
	/**
	 * Get the playback handler.
	 * @return the playback handler.
	 */
	public final Handler getPlaybackHandler()
	{
		return this.playbackHandler;
	}
	
	/**
	 * Get the progress handler.
	 * @return the progress handler.
	 */
	public final Handler getProgressHandler()
	{
		return this.progressHandler;
	}
	
	/**
	 * Create new image viewer dialog.
	 * @return a new image viewer dialog.
	 */
	public final Dialog createDialog()
	{	
		Dialog dialog = new Dialog(this.browser);
		dialog.setContentView(ImageBrowserController.dialogLayoutRes);
		// The dialog is full width and as tall as its content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dialog can't be cancelled; it closes only through onDialogDismissed.
		dialog.setCancelable(false);

		ImageView imageView = (ImageView)dialog.findViewById(ImageBrowserController.imageViewId);
		
		// The preview is a square half the shorter screen side. A shorter side of 720 gives 360.
		int previewSize = ScreenUtils.getShorterScreenSide(this.browser) / 2;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize, previewSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageView.setLayoutParams(params);
		
		return dialog;
	}
	
	//---- Event listeners ----
	
	/**
	 * Start button click listener.
	 */
	StartClickListener startListener = new StartClickListener(this);

	/**
	 * Stop button click listener.
	 */
	StopClickListener stopListener = new StopClickListener(this);
	
	/**
	 * Next button click listener.
	 */
	NextClickListener nextListener = new NextClickListener(this);

	/**
	 * Play all click listener.
	 */
	PlayAllClickListener playAllListener = new PlayAllClickListener(this);
}
