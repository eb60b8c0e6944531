/*
 * Sort dialog listener of FoldersActivity: it stores the chosen folder sort, drops cached data and
 * rebuilds the list from a new scan.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

import com.solrodor.android.Components.Objects.ApplicationBase;

final class FolderSortListener implements DialogInterface.OnClickListener {
	
	final FoldersActivity activity;
	
	FolderSortListener(FoldersActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * which is the chosen sort index. The cache is cleared and the adapter rebuilt before the scan
	 * restarts with its handler, so thumbnails reach the new list.
	 */
	public final void onClick(DialogInterface dialog, int which) {
    	
    	// The list has no adapter from here until setListAdapter below, while the cache is
    	// cleared.
    	activity.setListAdapter(null);
    	ApplicationBase app = (ApplicationBase) activity.getApplicationContext();
    	app.getAppSettings().setFolderSortType(which);
    	app.clearCache();
    	activity.folderAdapter = new ImageFolderAdapter(activity.getApplicationContext(),
				app, activity.getListView());
		// The new adapter's handler is passed so scan results reach it and not the discarded
		// adapter.
		app.startScan(activity.handler, activity.folderAdapter.getHandler(), true);
		activity.setListAdapter(activity.folderAdapter);
		
		dialog.dismiss();
	}
}
