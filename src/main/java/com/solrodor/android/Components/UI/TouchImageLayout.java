/*
 * Builds one pager page in code from two children that callers reach through the getters, since
 * nothing here changes their visibility after construction. The image view is added first and the
 * progress bar second, so the bar draws above the image. setActivity only passes the activity on
 * to the image view.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * One page of the full screen pager: a zoomable image view with a progress bar centred over it.
 * The image view stays invisible until a bitmap is shown in it.
 */
public class TouchImageLayout extends FrameLayout {

	private TouchImageView imageView = null;
	private ProgressBar progressBar = null;

	public TouchImageLayout(Context context) {
		super(context);
		this.imageView = new TouchImageView(context);
		this.imageView.setVisibility(View.INVISIBLE);
		this.addView(this.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.progressBar = new ProgressBar(context);
		// WRAP_CONTENT with CENTER gravity keeps the default spinner at its own size in the middle
		// of the page.
		this.addView(this.progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public final void setActivity(ImageActivityBase activity) {
		this.imageView.setActivity(activity);
	}

	public final TouchImageView getImageView() {
		return this.imageView;
	}

	public final ProgressBar getProgressBar() {
		return this.progressBar;
	}
}
