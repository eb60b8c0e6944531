/*
 * A ViewPager that gives the TouchImageView set through setCurrentView first claim on horizontal
 * drags. canScroll returning true tells the pager that a child can still scroll, so the pager
 * keeps the page. At fit zoom, or with no view set, ViewPager's own check decides.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager of the full screen viewer. While the current image is zoomed in, a horizontal drag
 * pans the image, and the page turns only once the image is at its edge in that direction.
 */
public class FullScreenViewPager extends ViewPager {

	/**
	 * Null until setCurrentView is called; it has to follow the page shown for the edge checks to
	 * be right.
	 */
	TouchImageView currentView = null;

	public FullScreenViewPager(Context context) {
		super(context);
	}

	public FullScreenViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setCurrentView(TouchImageView view) {
		this.currentView = view;
	}

	/**
	 * dx > 0 drags towards the previous page, which pans the image towards its left edge.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (this.currentView != null && !this.currentView.isAtFitZoom()) {
			// Example: zoomed in with atLeftEdge false, a drag with dx 5 returns true and pans the
			// image; once atLeftEdge is true it returns false and the pager turns back a page.
			return dx > 0 ? !this.currentView.atLeftEdge : !this.currentView.atRightEdge;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
