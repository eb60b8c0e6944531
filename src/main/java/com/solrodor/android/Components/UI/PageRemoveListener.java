/*
 * Handles confirmation of a page removal. It asks the current pager adapter to remove the page,
 * lists the folder's images again in the app's sort order, and installs a new ImagePagerAdapter
 * built from that list. It then selects the page before the removed one.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.util.FileUtils;

final class PageRemoveListener implements DialogInterface.OnClickListener {
	
	final FullScreenActivityBase activity;
	final int position;

	PageRemoveListener(FullScreenActivityBase activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
		// The old adapter gets the removal request before it is replaced by the new one below.
		activity.pagerAdapter.requestRemovePage(position);
		ApplicationBase app = (ApplicationBase) activity.getApplicationContext();
		String[] imagePaths = FileUtils.listImagePaths(activity.currentFolder, app.getAppSettings().getSortType());
		
		activity.pagerAdapter = new ImagePagerAdapter(app, imagePaths, activity);
		activity.viewPager.setOffscreenPageLimit(1);
		activity.viewPager.setAdapter(activity.pagerAdapter);
	    // For example, removing page 3 selects page 2. Removing page 0 passes -1 to the ViewPager.
	    activity.viewPager.setCurrentItem(position - 1);
	}
}
