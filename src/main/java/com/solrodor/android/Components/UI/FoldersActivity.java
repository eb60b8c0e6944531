/*
 * Lists image folders from the application's scan and returns the tapped folder's path to the
 * caller with RESULT_OK. Backing out leaves RESULT_CANCELED, which onCreate sets. Resource ids,
 * labels and the settings target are static fields that default to 0 or null, so the host app must
 * assign them before launch. The options menu opens a sort dialog seeded from the stored folder
 * sort type, or opens the settings activity.
 */
package com.solrodor.android.Components.UI;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.MediaItem;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.ScreenUtils;

public class FoldersActivity extends ListActivity {
	public static Class targetActivity = null;
	public static String selectedFolderKey = "SELECTED_FOLDER"; 
	public static int titleRes = 0;
	public static int menuRes = 0;
	public static int sortMenuItemId = 0;
	public static int settingsMenuItemId = 0;
	public static int sortDialogTitleRes = 0;
	//combo box labels
	public static int dateAscendLabel = 0;
	public static int dateDescendLabel = 0;
	public static int nameAscendLabel = 0;
	public static int nameDescendLabel = 0;
	public static int countAscendLabel = 0;
	public static int countDescendLabel = 0;

	ImageFolderAdapter folderAdapter = null;	
	ProgressDialog progressDialog = null;
	Handler handler = new FolderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationBase app = (ApplicationBase) getApplicationContext();
		folderAdapter = new ImageFolderAdapter(getApplicationContext(), app, getListView());
		setListAdapter(folderAdapter);					
		// Starts the scan with the adapter's handler so results reach the list, which is why the
		// adapter is built first.
		app.startScan(null, folderAdapter.getHandler(), true);
		setTitle(titleRes);
		getListView().setFastScrollEnabled(true);
		setResult(RESULT_CANCELED);		
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// menuRes must name a menu resource; returning true makes the menu show.
		inflater.inflate(menuRes, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy avoids leaving the dialog attached to a window that is
		// going away.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// List positions map directly to adapter items; the folder path goes back under
		// selectedFolderKey, and finish delivers it.
		MediaItem item = (MediaItem) folderAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra(selectedFolderKey, item.path);		
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == sortMenuItemId) {		
			// Label order fixes the index that FolderSortListener receives. The checked item is
			// the stored folder sort type, which defaults to 1.
			String[] sortOptions = {
					getResources().getString(countAscendLabel), 
					getResources().getString(countDescendLabel), 					
					getResources().getString(nameAscendLabel),
					getResources().getString(nameDescendLabel),
					getResources().getString(dateAscendLabel),
					getResources().getString(dateDescendLabel)					
			};
			ApplicationBase app = (ApplicationBase)getApplicationContext();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FoldersActivity.this);
			alertDialogBuilder.setTitle(sortDialogTitleRes);
			alertDialogBuilder.setSingleChoiceItems(sortOptions, app.getAppSettings().getFolderSortType(), new FolderSortListener(FoldersActivity.this));
			AlertDialog dialog = alertDialogBuilder.create();
			ScreenUtils.setDialogFullscreen(dialog, SettingsBase.isDebugBuild());
			dialog.show();
		}
		else if (item.getItemId() == settingsMenuItemId) {
			//forward to settings panel
			Intent intent = new Intent();
			intent.setClass(this, targetActivity);
			startActivity(intent);
		}		
		// Every branch falls through to the superclass, whose default returns false for items it
		// does not handle.
		return super.onOptionsItemSelected(item);
	}		
	
	@Override
	protected void onResume() {
		// Fullscreen is reapplied on each resume, so it comes back after the settings activity
		// returns.
		ScreenUtils.setActivityFullscreen(this, SettingsBase.isDebugBuild());			
		super.onResume();
	}		
}
