/*
 * Base activity that pages through every image in a folder passed as an intent extra, opening at a
 * focused file when one is given. onCreate sets the layout and lets the subclass bind its views
 * through initViews. It then lists the folder's images in the stored sort order and hands them to
 * the pager adapter. confirmDelete asks before removing a page, and PageRemoveListener handles the
 * OK button.
 */
package com.solrodor.android.Components.UI;

import android.app.AlertDialog;
import android.os.Bundle;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

abstract public class FullScreenActivityBase extends ImageActivityBase {
	
	public static String currentFolderExtra = "CURRENT_FOLDER";
	public static String focusedFileExtra = "FOCUSED_FILE";
	public static int layoutRes = 0;
	public static int deleteConfirmMessageRes = 0;

	//views
	public ImagePagerAdapter pagerAdapter = null;
	public FullScreenViewPager viewPager;
	
	//flags and such
	protected String currentFolder = null;
		
	public final void confirmDelete(int position) {
		String path = pagerAdapter.getPagePath(position);
		if (path == null) return;
  
		// Keeps only the text after the last FileUtils.pathSeparator; when there is no separator,
		// the whole path is shown.
		int index = path.lastIndexOf(FileUtils.pathSeparator);
		if (index >= 0) {
			path = path.substring(index + 1, path.length());
		}
		
		// The deleteConfirmMessageRes string needs one %s for the file name.
		String message = String.format(getResources().getString(deleteConfirmMessageRes), path);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle(android.R.string.dialog_alert_title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new PageRemoveListener(this, position));
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this));
		AlertDialog dialog = alertDialogBuilder.create();
		ScreenUtils.setDialogFullscreen(dialog, true);
		dialog.show();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(layoutRes);
		// Runs before the pager setup below, so subclasses must assign viewPager here.
		initViews();
		
		currentFolder = getIntent().getStringExtra(FullScreenActivityBase.currentFolderExtra);
		ApplicationBase app = (ApplicationBase) getApplicationContext();
		//set up current folder view pager
		String[] paths = FileUtils.listImagePaths(currentFolder, app.getAppSettings().getSortType());		
		String focusedFile = getIntent().getStringExtra(FullScreenActivityBase.focusedFileExtra);
		int pos = 0;
		if (focusedFile != null && focusedFile.length() > 0) {
			// If the file appears more than once, the last match wins; when nothing matches, the
			// pager opens at position 0.
			for (int i = 0; i < paths.length; i++) {
				if (focusedFile.equals(paths[i])) {
					pos = i;
				}
			}
		}
		pagerAdapter = new ImagePagerAdapter(app, paths, this);
		// Keeps only one page on each side alive, which limits how many decoded images the pager
		// holds.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pos);
	}	
	
	//subclasses set up their views here
	abstract public void initViews();
	
	
}
