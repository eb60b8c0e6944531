/*
 * Holds what one page load needs: the image path, the view to show it in and the progress bar to
 * hide, plus the owning adapter.
 */
package com.solrodor.android.Components.UI;

import android.widget.ProgressBar;

final class PageRequest {
	
	final ImagePagerAdapter adapter;
	
	public String path;
	public TouchImageView imageView;
	public ProgressBar progressBar;
	
	public PageRequest(ImagePagerAdapter adapter, String path, TouchImageView imageView, ProgressBar progressBar) {
		this.adapter = adapter;
		this.path = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

}
