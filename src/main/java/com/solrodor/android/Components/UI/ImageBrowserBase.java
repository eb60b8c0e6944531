/*
 * An abstract Android activity that shows the images and sub-folders of one storage folder in a
 * grid. Its toolbar switches between three modes: normal, saving and batch selection. Subclasses
 * set the resource ids in the static fields, create the views in initViews and handle item and
 * option actions through the abstract hooks. Folder content is read off the UI thread:
 * loadFolderAsync drops the current adapter and starts an AdapterLoadTask with this activity, and
 * startReload, openFolder and onCreate show progressDialog before calling it. The mode is held in
 * toolbarMode. applyToolbarMode applies it to the three button lists, onPrepareOptionsMenu and
 * onCreateContextMenu read it, and it is kept across recreation as an int in the instance state.
 */
package com.solrodor.android.Components.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.android.Components.model.PreviewSource;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.FinishListener;
import com.solrodor.android.Components.Objects.FolderPrefsBase;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.DialogHelper;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class ImageBrowserBase extends Activity 
{
	/**
	 * Every resource id starts at 0 and is used as given, for example
	 * setContentView(mainLayoutRes) in onCreate, so each one must be assigned before the activity
	 * is created. Only the three toolbar background ids are checked for 0, in applyToolbarMode.
	 */
	public static int optionsMenuRes = 0;
	public static int savingMenuGroup = 0;
	public static int normalMenuGroup = 0; 
	public static int menuSelectFromFirst = 0;
	public static int menuSelectToEnd = 0;
	public static int menuSelectBackward = 0;
	public static int menuSelectForward = 0;
	public static int menuSelectAll = 0;
	public static int menuClearSelection = 0;
	public static int progressTitleRes = 0;
	public static int progressMessageRes = 0;
	public static int errorMessageRes = 0;
	public static int saveErrorMessageRes = 0;
	public static int fileMissingMessageRes = 0;
	public static int deleteConfirmMessageRes = 0;
	public static int deleteFailedMessageRes = 0;
	public static int storageMissingMessageRes = 0;
	public static int overwriteMessageRes = 0;
	public static int savingMessageRes = 0;
	public static int nameMessageRes = 0;
	public static int contextHeaderRes = 0;
	public static int chooseMessageRes = 0;
	public static int nameTitleRes = 0;
	public static int cancelButtonRes = 0;
	public static int imagePreviewTitleRes = 0;
	public static int noImagesMessageRes = 0;
	public static int deleteLabelRes = 0;
	public static int batchDeleteLabelRes = 0;
	public static int noSelectionMessageRes = 0;
	public static int folderSelectMessageRes = 0;
	public static int folderNameViewRes = 0;
	public static int dialogContainerRes = 0;
	public static int nameMessageViewRes = 0;
	public static int nameEditViewRes = 0;
	public static int normalToolbarBackgroundRes = 0;
	public static int batchToolbarBackgroundRes = 0;
	public static int savingToolbarBackgroundRes = 0;
	public static int nameLayoutRes = 0;
	public static int mainLayoutRes = 0;
	/**
	 * onCreate builds tempPhotoPath from these as storage path, separator, tempDirPrefix,
	 * separator, tempPhotoFilePrefix; with storage "/mnt/sdcard" and separator "/" that gives
	 * "/mnt/sdcard/.photoShareTemp_/PHOTO_FILE_TEMP_".
	 */
	public static String tempPhotoFilePrefix = "PHOTO_FILE_TEMP_";
	public static String shareFolderName = "photoshare";
	public static String tempDirPrefix = ".photoShareTemp_";
	/**
	 * Intent extra key that onCreate reads first when it picks the starting folder; it wins over
	 * the folder saved in the instance state.
	 */
	public static String extraCurrentFolder = "CURRENT_FOLDER";
	
	/**
	 * Request codes that onActivityResult matches to tell a finished camera capture from a folder
	 * chosen in FoldersActivity.
	 */
	private static int requestCodeCapture = 111;
	private static int requestCodeFolders = 212;
	public static int requestCodeSave = 10002;
	/**
	 * Replaced in onCreate by ScreenUtils.getGridItemSize; the grid column width is set to this
	 * value plus 2.
	 */
	int thumbnailWidth = 150;
	/**
	 * Taken from app.getWallpaperHelper() in onCreate; holds the browsed folder and title, and its
	 * isRootOrDefault check decides what the back key does.
	 */
	protected FolderPrefsBase fileBrowser = null;
	
	public ApplicationBase app = null;
	
	protected PreviewSource previewSource = null;

    public ImageGridAdapter imageAdapter = null;
	
	/**
	 * savingDialog is shown by startSaving, and progressDialog by startReload, openFolder,
	 * requestFolderRefresh and onCreate. onDestroy dismisses any of the three dialogs still
	 * showing and sets each to null.
	 */
	ProgressDialog savingDialog = null;
	ProgressDialog pendingDialog = null;
    protected ProgressDialog progressDialog = null;
	
	protected LinearLayout topBarLayout = null;
	protected LinearLayout toolbarLayout = null;
	public GridView gridView = null;
	protected ImageButton addButton = null;
	protected ImageButton sortButton = null;
	protected ImageButton saveButton = null;
	protected ImageButton backButton = null;
	protected ImageButton deleteButton = null;
	protected ImageButton moreButton = null;
	protected ImageButton cameraButton = null;
	
	/**
	 * Raw lists of ImageButton filled in onCreate. addButton is in all three lists and
	 * deleteButton or backButton is in two, so applyToolbarMode hides the other lists first and
	 * shows the target list last; in the other order a shared button would end up hidden.
	 */
	protected ArrayList normalModeButtons = new ArrayList();
	protected ArrayList batchModeButtons = new ArrayList();
	protected ArrayList savingModeButtons = new ArrayList();
	
	boolean sortingEnabled = false;
	boolean pendingDelete = false;

	/**
	 * Folder whose content the grid shows; openFolder replaces it, and onSaveInstanceState stores
	 * it under "CurrentFolder".
	 */
	public String currentFolder = "";
	
	/**
	 * Full path set by showConfirmDialog just before its delete confirmation is shown.
	 */
	String selectedFilePath = "";
	
	/**
	 * Set only after a successful delete in deleteSelectedFile; onDestroy reads it to decide on a
	 * media scan.
	 */
	boolean contentChanged = false;
	/**
	 * Guards requestFolderRefresh against a nested call; the same call sets it to true and back to
	 * false.
	 */
	private boolean refreshing = false;
	
	protected boolean showFolders = true;
	
	FinishListener loadFinishListener = null;
	
	/**
	 * Index of the first visible grid cell, recorded by startReload before the adapter is dropped.
	 */
	protected int savedPosition = -1;
	/**
	 * Default path; onCreate always overwrites it before launchCamera can use it.
	 */
	protected String tempPhotoPath = "/sdcard/wallpaper_tmp_photo";
	
	/**
	 * When non-null, onCreateDialog and onPrepareDialog hand dialog creation and binding to it.
	 * onDialogDismissed calls it without a null check, so it must be set before any dialog can be
	 * dismissed that way.
	 */
	protected ImageBrowserController dialogFactory = null;

    /**
     * Defaults that onCreate overwrites with addButton's own padding. applyToolbarMode sets the
     * padding again after each setBackgroundDrawable, because a new background can replace a
     * view's padding with the drawable's.
     */
    private int buttonPaddingTop = 4;
    private int buttonPaddingLeft = 4;
	
	/**
	 * Current toolbar mode. onSaveInstanceState stores it as 0 for normal, 1 for saving and 2 for
	 * batch, and onCreate maps those numbers back.
	 */
	protected BrowserMode toolbarMode = BrowserMode.eNormal;

	// Passed to the scan started in requestFolderRefresh()
	private Handler scanHandler  = new LoadHandler(this);
	/**
	 * Each handler is built with this activity, so it can act on the activity from the message
	 * queue of the thread that created it.
	 */
	Handler saveHandler = new ResultHandler(this);
	Handler refreshHandler = new BrowserUpdateHandler(this);

	/**
	 * menuItemIndex is the grid position taken from the long-pressed view's id.
	 * onContextItemSelected looks items up with imageAdapter.getItem(item.getItemId()), so items
	 * added here should use that position as their id.
	 */
	protected abstract boolean onBuildItemContextMenu(ContextMenu menu, int menuItemIndex);
	protected abstract boolean onItemMenuSelected(MenuItem item);
	/**
	 * A null adapter counts as empty, so calling this while a load is running reports an empty
	 * collection to onLayoutRefresh.
	 */
	void relayoutGrid()
	{
		boolean isEmpty = (imageAdapter == null || imageAdapter.isEmpty());
		
		gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		onLayoutRefresh(isEmpty);
	}
	// Asks whether to go on with the given file
	void showOverwriteDialog(String fileName)
	{
		// The message is overwriteMessageRes formatted with fileName. The icon is set only when
		// BitmapDecoder.loadIcon returns a bitmap, and OK hands fileName to
		// OverwriteConfirmListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setMessage(String.format(this.getResources().getString(overwriteMessageRes), fileName));
		Bitmap bmp = BitmapDecoder.loadIcon(this, fileName);
		if (bmp != null)
		{
			builder.setIcon(new BitmapDrawable(bmp));
		}
		builder.setPositiveButton(android.R.string.ok, new OverwriteConfirmListener(this, fileName));
		builder.setNegativeButton(android.R.string.cancel, new OverwriteCancelListener(this));
		
		AlertDialog alert = builder.create();
		
		// The full-screen flag passed here is the debug-build setting, the same as for the delete
		// confirmation and the storage warning.
		ScreenUtils.setDialogFullscreen(alert, app.getAppSettings().isDebugBuild());
		
		alert.show();
	}
	/**
	 * Clears the selection and returns to normal mode with showFolders set back to true. It then
	 * reloads the folder from the top, which saves the scroll position and shows the progress
	 * dialog.
	 */
	void cancelBatchMode()
	{
		this.imageAdapter.clearSelection();
		this.toolbarMode = BrowserMode.eNormal;
		applyToolbarMode(this.toolbarMode);
		this.showFolders = true;
		startReload(0);
	}
	// Shows a progress dialog and saves the given file in the background
	void startSaving(String path)
	{
		// The progress dialog is indeterminate. SaveImageTask runs on a plain background thread
		// with the path, so its result has to come back to the UI thread through the activity.
		savingDialog = ProgressDialog.show(this, this.getResources().getString(progressTitleRes),
				this.getResources().getString(savingMessageRes), true);
		new Thread(new SaveImageTask(this, path)).start();
	}
	/**
	 * The chosen folder comes back to onActivityResult under requestCodeFolders.
	 */
	void openFoldersScreen()
	{
		Intent intent = new Intent();
    	intent.setClass(this, FoldersActivity.class);
    	startActivityForResult(intent, requestCodeFolders);
		
	}
	// Deletes the file and drops it from the grid, otherwise shows a warning
	void deleteSelectedFile(String path)
	{
		// A null path and a failed delete both get the same toast. Only a deleted file sets
		// contentChanged, which triggers the media scan in onDestroy.
		if (path == null)
		{
			Toast.makeText(this, deleteFailedMessageRes, Toast.LENGTH_SHORT).show();
		}
		else if (!FileUtils.deleteFile(this.getApplicationContext(), path))
		{
			Toast.makeText(this, deleteFailedMessageRes, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The cell is removed from the adapter before relayoutGrid, so deleting the last image
			// lets onLayoutRefresh see an empty collection.
			imageAdapter.removeItem(path);
			contentChanged = true;
			relayoutGrid();
		}
	}
	/**
	 * The reload starts before the mode switch. enterSavingMode(false) then resets showFolders and
	 * the toolbar without starting a second reload.
	 */
	void reloadAfterSave()
	{
		startReload(0);
		// After a save, saving mode is left for the normal mode.
		if (toolbarMode == BrowserMode.eSaving)
		{
			enterSavingMode(false);
		}
	}
	boolean isLoadingThumbnails()
	{
		// Returns false while imageAdapter is null, which is the case from loadFolderAsync until
		// the load task supplies a new adapter.
		return imageAdapter != null && imageAdapter.isLoaderRunning();
	}
	/**
	 * Dismisses the managed dialog by id, then reloads the folder only when the dialog factory's
	 * index is above 0.
	 */
	public final void onDialogDismissed(int id)
	{
		dismissDialog(id);
		if (dialogFactory.getIndex() > 0)
		{
			startReload(0);
		}		
	}
	// Get correct menu button visibility and background 
	protected final void applyToolbarMode(BrowserMode newMode)
	{
        // Normal mode
        if (newMode == BrowserMode.eNormal)
        {
            // Normal and saving modes follow the sensor. Batch mode below requests
            // SCREEN_ORIENTATION_NOSENSOR, which ignores the sensor while items are being
            // selected.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // Hide saving control mode toolbar
            for(int index = 0; index < savingModeButtons.size(); index++)
            {
                ((ImageButton)savingModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Hide batch mode toolbar
            for(int index = 0; index < batchModeButtons.size(); index++)
            {
                ((ImageButton)batchModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Show normal mode toolbar
            for(int index = 0; index < normalModeButtons.size(); index++)
            {
                ((ImageButton)normalModeButtons.get(index)).setVisibility(View.VISIBLE);
            }
            // The background is applied only when its resource id is non-zero. Each button and the
            // toolbar layout get their own getDrawable result for the same id.
            if (normalToolbarBackgroundRes != 0)
            {
                for(int index = 0; index < normalModeButtons.size(); index++)
                {
                    ((ImageButton)normalModeButtons.get(index)).setBackgroundDrawable(this.getResources().getDrawable(normalToolbarBackgroundRes));
                    ((ImageButton)normalModeButtons.get(index)).setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
                }
                toolbarLayout.setBackgroundDrawable(this.getResources().getDrawable(normalToolbarBackgroundRes));
            }
        }
        // Saving mode
        if (newMode == BrowserMode.eSaving)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // Hide normal mode buttons
            for(int index = 0; index < normalModeButtons.size(); index++)
            {
                ((ImageButton)normalModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Hide batch mode buttons
            for(int index = 0; index < batchModeButtons.size(); index++)
            {
                ((ImageButton)batchModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Show saving mode buttons
            for(int index = 0; index < savingModeButtons.size(); index++)
            {
                ((ImageButton)savingModeButtons.get(index)).setVisibility(View.VISIBLE);
            }
            if (savingToolbarBackgroundRes != 0)
            {
                for(int index = 0; index < savingModeButtons.size(); index++)
                {
                    ((ImageButton)savingModeButtons.get(index)).setBackgroundDrawable(this.getResources().getDrawable(savingToolbarBackgroundRes));
                    ((ImageButton)savingModeButtons.get(index)).setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
                }
                toolbarLayout.setBackgroundDrawable(this.getResources().getDrawable(savingToolbarBackgroundRes));
            }
        }
        // Batch mode
        if (newMode == BrowserMode.eBatch)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            // Hide save mode controls
            for(int index = 0; index < savingModeButtons.size(); index++)
            {
                ((ImageButton)savingModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Hide normal mode controls
            for(int index = 0; index < normalModeButtons.size(); index++)
            {
                ((ImageButton)normalModeButtons.get(index)).setVisibility(View.GONE);
            }
            // Show  batch mode controls
            for(int index = 0; index < batchModeButtons.size(); index++)
            {
                ((ImageButton)batchModeButtons.get(index)).setVisibility(View.VISIBLE);
            }
            if (batchToolbarBackgroundRes != 0)
            {
                for(int index = 0; index < batchModeButtons.size(); index++)
                {
                    ((ImageButton)batchModeButtons.get(index)).setBackgroundDrawable(this.getResources().getDrawable(batchToolbarBackgroundRes));
                    ((ImageButton)batchModeButtons.get(index)).setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
                }
                toolbarLayout.setBackgroundDrawable(this.getResources().getDrawable(batchToolbarBackgroundRes));
            }
        }
	}
	protected abstract void openImage(String filePath);
	// Update grid layout views depending on whether collection is empty
	protected abstract void onLayoutRefresh(boolean collectionIsEmpty);
	/**
	 * useFullScreen is passed straight to ScreenUtils.setDialogFullscreen. folderPath fills the
	 * message and is used to build the suggested name, and OK hands the input field and the folder
	 * to SaveNameListener.
	 */
	protected final void showNameDialog(boolean useFullScreen, String folderPath)
	{
		// create alert dialog builder with custom layout
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

    	LayoutInflater inflater = getLayoutInflater();
    	// The inflated layout must contain views with nameMessageViewRes and nameEditViewRes; both
    	// are used below without a null check.
    	View alertLayout = inflater.inflate(nameLayoutRes, (ViewGroup) findViewById(dialogContainerRes));
    	
    	builder.setView(alertLayout);

    	TextView nameLabel = (TextView) alertLayout.findViewById(nameMessageViewRes);
		nameLabel.setText(String.format(this.getResources().getString(nameMessageRes), folderPath));
		
		final EditText nameInput = (EditText) alertLayout.findViewById(nameEditViewRes);
		// The suggested name starts from shareFolderName and is made unique within the folder.
		nameInput.setText(FileUtils.makeUniqueFileName(shareFolderName, folderPath));
		
		builder.setTitle(nameTitleRes);
		builder.setPositiveButton(android.R.string.ok, new SaveNameListener(this, nameInput, folderPath));
		builder.setNegativeButton(cancelButtonRes, new CancelClickListener(this));
		// Create alert dialog
		AlertDialog alert = builder.create();
		
        ScreenUtils.setDialogFullscreen(alert, useFullScreen);

		alert.show();
	}
	// Remember the scroll position and reload the current folder
	public final void startReload(int messageWhat)
	{
		// This must run before loadFolderAsync, which detaches the adapter; after that the first
		// visible position of the old content can no longer be read.
		savedPosition = gridView.getFirstVisiblePosition();
		
		progressDialog = ProgressDialog.show(this, this.getResources().getString(progressTitleRes),
				this.getResources().getString(progressMessageRes), true);
		loadFolderAsync(messageWhat);
	}
	// Switch to saving mode, or with false leave it for the normal mode
	protected final void enterSavingMode(boolean enable)
	{
		// showFolders is set to true whether saving mode is entered or left.
		showFolders = true;
		toolbarMode = enable ? BrowserMode.eSaving : BrowserMode.eNormal;
		
		// The menu groups in onPrepareOptionsMenu follow toolbarMode, so they match the toolbar:
		// the saving buttons with true, the normal buttons with false.
		applyToolbarMode(enable ? BrowserMode.eSaving : BrowserMode.eNormal);
		// Redraws the existing cells so they reflect the new mode without reloading the folder.
		gridView.invalidateViews();
	}
	protected abstract boolean saveToFile(String fileName);
	protected abstract boolean handleOptionsItem(MenuItem item);
	// Start reading folder content in background mode
	protected final void loadFolderAsync(int messageWhat)
	{
		// imageAdapter stays null until the background task finishes, so isLoadingThumbnails() returns
		// false in the meantime and other code must allow for a null adapter.
		gridView.setAdapter(null);
		imageAdapter = null;
		new Thread(new AdapterLoadTask(this, messageWhat)).start();
	}
	// Show the error message
	public final void showErrorToast()
	{
		// errorMessageRes is a static field read through this; the toast uses the long duration.
		Toast.makeText(this, this.errorMessageRes, Toast.LENGTH_LONG).show();
	}
	// Switch to batch (multiple selection) mode
	protected final void enterBatchMode()
	{
		// Unlike cancelBatchMode and enterSavingMode, this neither reloads nor redraws the grid;
		// it only switches the mode, showFolders and the toolbar.
		this.toolbarMode = BrowserMode.eBatch;
		showFolders = false;
		applyToolbarMode(BrowserMode.eBatch);
	}
	/**
	 * currentFolder is first reset to fileBrowser.getFolder(). A null or empty path stops there,
	 * so for path "" the field becomes the browser's folder and nothing is loaded. This method
	 * does not call fileBrowser.setFolder.
	 */
	public final void openFolder(String path)
	{
		currentFolder = this.fileBrowser.getFolder();
		if (path != null && path.length() > 0)
		{
			currentFolder = path;
			
			if (imageAdapter != null)
			{
				// Clear image adapter cache
				imageAdapter.stopLoader();
			}
			progressDialog = ProgressDialog.show(this, this.getResources().getString(progressTitleRes),
					this.getResources().getString(progressMessageRes), true);
			loadFolderAsync(0);
		}
	}
	/**
	 * If app.startScan declines the scan, an empty app gets a message dialog and otherwise the
	 * folders screen opens. If the scan starts, a progress dialog is shown only when
	 * progressDialog is null, so an existing reference is not replaced.
	 */
	public final void requestFolderRefresh()
	{
		if (!refreshing)
		{
			refreshing = true;
			if (!app.startScan(scanHandler, null, false))
			{
				if (app.isEmpty())
				{
					DialogHelper.showMessageDialog(this, app.getAppSettings().isDebugBuild());
				}
				else
				{
					openFoldersScreen();
				}
			}
			else
			{
				if (progressDialog == null)
				{
					progressDialog = ProgressDialog.show(this, 
						this.getResources().getString(progressTitleRes),
						this.getResources().getString(progressMessageRes),
						true);
				}
				
			}
			refreshing = false;
		}
	}
	// Ask for confirmation about the given file
	public final void showConfirmDialog(String filePath)
	{
		this.selectedFilePath = filePath;
		String fileShortName = filePath;
		// Takes the text after the last separator, so "/sdcard/a/b.jpg" becomes "b.jpg" when the
		// separator is "/". A path with no separator is used whole.
		int slashPos = filePath.lastIndexOf(FileUtils.pathSeparator);
		if (slashPos >= 0)
		{
			fileShortName = filePath.substring(slashPos + 1, filePath.length());
		}
		String warningText = String.format(this.getResources().getString(deleteConfirmMessageRes), fileShortName);
		
		// imageAdapter must be non-null here, because it supplies the bitmap that becomes the
		// dialog icon.
		Bitmap bmp = BitmapDecoder.createIcon(imageAdapter.loadBitmap(filePath));
		
	     // Create a new dialog with the file's thumbnail as icon
	     final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	     // Not cancelable, so the back key cannot dismiss the dialog; only OK or Cancel close it.
	     builder.setCancelable(false);
	     builder.setTitle(android.R.string.dialog_alert_title);
	     builder.setMessage(warningText);
	     if (bmp != null)
	     {
	    	 builder.setIcon(new BitmapDrawable(bmp));
	     }

	     // Define acceptance callback logic
	    builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this));

	     // Define refusal callback logic
		    builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this));
	     
	     AlertDialog alert = builder.create();
	     
	     ScreenUtils.setDialogFullscreen(alert, app.getAppSettings().isDebugBuild());
	     
	     // Present dialog
	     alert.show();
	}
	protected abstract void loadItems();
	protected abstract void initViews();
	protected abstract void onCaptureResult();
	/**
	 * Only RESULT_OK results for the two known request codes are handled here; every other result,
	 * including a cancelled folder choice, goes to the else branch and then to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Camera finished
		if (requestCode == requestCodeCapture && resultCode == RESULT_OK)
		{
			onCaptureResult();
		}
		// Folder picked in the folders screen
		else if (requestCode == requestCodeFolders && resultCode == RESULT_OK)
		{
		    // With RESULT_OK from the folders screen, data is expected to be non-null, and an
		    // empty or missing folder key leaves the current folder as it is.
		    String path = data.getStringExtra(FoldersActivity.selectedFolderKey);
			if (path != null && path.length() > 0)
		    {
				openFolder(path);
		    }
		}
		else
		{
			// Warn when the folders screen was left without a choice while the grid is empty
			boolean isEmptyList = (imageAdapter == null || imageAdapter.isEmpty());
			if (requestCode == requestCodeFolders && isEmptyList)
			{
				Toast.makeText(this, this.getResources().getString(folderSelectMessageRes), Toast.LENGTH_SHORT).show();
			}
			
			super.onActivityResult(requestCode, resultCode, data);	
		}
	}
	@Override
    // Leave batch mode, leave the screen from the root folder, or go up one folder
	public void onBackPressed()
	{
		// In batch mode the back key only leaves batch mode. At the root or default folder it
		// resets the browser to its title folder and lets super close the screen; anywhere else it
		// opens the parent folder via "..".
		if (toolbarMode == BrowserMode.eBatch)
		{
			cancelBatchMode();
		}
		else
		{
			if (this.fileBrowser.isRootOrDefault())
			{
				this.fileBrowser.setFolder(this.fileBrowser.getTitle());
				super.onBackPressed();
			}
			else
			{
				openFolder(FileUtils.resolveChildPath(fileBrowser.getFolder(), ".."));
			}
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
		// The item id is the grid position that onCreateContextMenu took from the pressed view. In
		// batch mode item.getOrder() picks the selection action, with orders 0 to 5 matching the
		// six items added there.
		String filePath = (String)imageAdapter.getItem(item.getItemId());
		boolean isFile = FileUtils.isRegularFile(filePath);
		// Anything that is not a regular file, such as a folder cell, skips the menu action and
		// reloads the grid, passing fileMissingMessageRes as the message code.
		if (!isFile)
		{
			startReload(this.fileMissingMessageRes);
		}
		// Not in batch mode - let the subclass handle the item action
		else if (toolbarMode != BrowserMode.eBatch)
		{
			result = onItemMenuSelected(item);
		}
		// Multi-selection mode - only select items 
		else
		{
			if (item.getOrder() == 0) {
				// Order 0 selects from the first non-folder position up to this item. With 2
				// folders and item 5, positions 2 to 5 are selected.
				for (int index = this.imageAdapter.getDirectoryCount(); index <= item.getItemId(); index++) {
					imageAdapter.selectItem(index);
				}
			}
			else if (item.getOrder() == 1)
			{
				int start = imageAdapter.getDirectoryCount();
				
				// Order 1 looks backward from the item for the nearest selected position that is
				// not a folder. With 2 folders, item 7 and position 4 selected, it selects 4 to 7;
				// with nothing selected, it selects 2 to 7. If the item itself is selected, only
				// the item is selected again.
				for (int index = item.getItemId(); index >= imageAdapter.getDirectoryCount(); index--)
				{
					if (imageAdapter.isSelected(index))
					{
						start = index;
						break;
					}
				}
				for (int index = start; index <= item.getItemId(); index++) {
					imageAdapter.selectItem(index);
				}
			}
			else if (item.getOrder() == 2)
			{
				// Order 2 selects from this item to the last position.
				for (int index = item.getItemId(); index < imageAdapter.getCount(); index++) {
					imageAdapter.selectItem(index);
				}
			}
			else if (item.getOrder() == 3)
			{
				int stop = imageAdapter.getCount() - 1;

				// Order 3 looks forward from the position after the item for the next selected
				// one. With 10 cells, item 3 and position 6 selected, it selects 3 to 6; with
				// nothing selected, it selects 3 to 9.
				for (int index = item.getItemId() + 1; index < imageAdapter.getCount(); index++)
				{
					if (imageAdapter.isSelected(index))
					{
						stop = index;
						break;
					}
				}
				for (int index = item.getItemId(); index <= stop;  index++) {
					imageAdapter.selectItem(index);
				}
			}
			else if (item.getOrder() == 4)
			{
				// Order 4 starts at position 0, not at getDirectoryCount(), so it covers every
				// position in the adapter.
				for (int index = 0; index < imageAdapter.getCount(); index++) {
					imageAdapter.selectItem(index);
				}
			}
			else if (item.getOrder() == 5)
			{
				imageAdapter.clearSelection();
			}
		}
	    
	    return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The application context must be an ApplicationBase, and the temporary photo folder is
		// created before super.onCreate runs.
		this.app = (ApplicationBase)this.getApplicationContext();

		tempPhotoPath = FileUtils.getExternalStoragePath() + FileUtils.pathSeparator + tempDirPrefix + FileUtils.pathSeparator + tempPhotoFilePrefix;
	    FileUtils.ensureDirectory(FileUtils.getExternalStoragePath() + FileUtils.pathSeparator + tempDirPrefix);
		
		super.onCreate(savedInstanceState);
		
		// The layout is set before initViews so the subclass can look up its views. initViews must
		// assign gridView, addButton, deleteButton, saveButton and backButton, which are used
		// below without null checks; moreButton, cameraButton and sortButton are optional.
		setContentView(this.mainLayoutRes);
			
		this.fileBrowser = app.getWallpaperHelper();

		thumbnailWidth = ScreenUtils.getGridItemSize(this.getApplicationContext());
		
		initViews();
		
		ScrollListener gridScrollListener = new ScrollListener(this);
		gridView.setOnScrollListener(gridScrollListener);
		
		gridView.setColumnWidth(thumbnailWidth + 2);

		ItemClickListener gridItemClickListener = new ItemClickListener(this);
		gridView.setOnItemClickListener(gridItemClickListener);
		
		registerForContextMenu(gridView);
		ActionStateClickListener backListener = new ActionStateClickListener(this);
	    backButton.setOnClickListener(backListener);
		ToggleClickListener toggleListener = new ToggleClickListener(this);
	    deleteButton.setOnClickListener(toggleListener);
		SaveClickListener saveListener = new SaveClickListener(this);
    	saveButton.setOnClickListener(saveListener);
	    
		RefreshClickListener refreshListener = new RefreshClickListener(this);
		addButton.setOnClickListener(refreshListener);

		if (moreButton != null)
		{
			BatchModeClickListener batchModeListener = new BatchModeClickListener(this);
	        moreButton.setOnClickListener(batchModeListener);
		}
		if (cameraButton != null)
		{
			ShowMenuClickListener showListener = new ShowMenuClickListener(this);
	        cameraButton.setOnClickListener(showListener);
		}

		// Normal mode shows add, delete and the optional more and sort buttons. Saving mode shows
		// add, delete, save and back, and batch mode shows add, back and the optional camera
		// button.
		normalModeButtons.add(addButton);
		normalModeButtons.add(deleteButton);
		if (moreButton != null)
		{
			normalModeButtons.add(moreButton);
		}
		if (sortButton != null)
		{
			normalModeButtons.add(sortButton);
		}
		
		savingModeButtons.add(addButton);
		savingModeButtons.add(deleteButton);
		savingModeButtons.add(saveButton);
		savingModeButtons.add(backButton);
		
		batchModeButtons.add(addButton);
		batchModeButtons.add(backButton);
		if (cameraButton != null)
		{
			batchModeButtons.add(cameraButton);
		}
	       
		// Captures addButton's padding so applyToolbarMode can apply it again to every button
		// after changing its background.
		buttonPaddingTop = addButton.getPaddingTop();
		buttonPaddingLeft = addButton.getPaddingLeft();
		
		if (sortButton != null)
		{
	        LoadItemsClickListener reloadListener = new LoadItemsClickListener(this);
	        sortButton.setOnClickListener(reloadListener);
		}
    				 
	    loadFinishListener = new BrowserRefreshCallback(this);
    			  
	    // showFolders is restored from the settings here and written back in onDestroy. Batch mode
	    // sets it to false, and leaving batch mode or entering saving mode sets it back to true.
	    showFolders = app.getAppSettings().getShowFolders();
    	
        // Without mounted external storage, the non-cancelable warning is shown with
        // FinishDialogListener, and no folder is chosen, scanned or loaded.
        if (!FileUtils.isExternalStorageMounted())
        {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setCancelable(false);
    		builder.setTitle(android.R.string.dialog_alert_title);			     
    		builder.setMessage(storageMissingMessageRes);
     
    		// Define cancellation callback logic
    		builder.setPositiveButton(android.R.string.ok, new FinishDialogListener(this));

    		AlertDialog alert = builder.create();
    		
    		ScreenUtils.setDialogFullscreen(alert, app.getAppSettings().isDebugBuild());
    		     
    		// Present dialog
    		alert.show();
        }
        else
        {
        
    	// The folder comes from the intent extra, then from the saved state, then from
    	// fileBrowser.getTitle(). If the result is not readable, the external storage path is used
    	// instead.
    	currentFolder = getIntent().getStringExtra(extraCurrentFolder);
    	// Restore current folder and toolbar mode from state.
    	int restoredMode = 0;
        if (savedInstanceState != null)
        {
    		restoredMode = savedInstanceState.getInt("ToolbarMode", 0);
    		if (this.currentFolder == null || this.currentFolder.length() == 0)
    		{
                currentFolder = savedInstanceState.getString("CurrentFolder");
    		}
        }
            // A stored mode other than 0, 1 or 2 matches no branch and leaves toolbarMode at its
            // initial eNormal.
            if (restoredMode == 0)
            {
                this.toolbarMode = BrowserMode.eNormal;
            }
	    	// Saving mode was active
            if (restoredMode == 1)
            {
                this.toolbarMode = BrowserMode.eSaving;
            }
	    	if (restoredMode == 2)
            {
                this.toolbarMode = BrowserMode.eBatch;
            }
        
    	if (this.currentFolder == null || this.currentFolder.length() == 0)
    	{
    		currentFolder = this.fileBrowser.getTitle();
    	}
    	// The browser gets the chosen folder before the readability check and is set again if the
    	// fallback is taken.
    	this.fileBrowser.setFolder(this.currentFolder);
    	if (!FileUtils.isReadableFile(this.currentFolder))
    	{
    		// Fall back to external storage when the saved folder is not available
    		this.currentFolder = FileUtils.getExternalStoragePath();
    		this.fileBrowser.setFolder(this.currentFolder);
    	}

		progressDialog = ProgressDialog.show(this, this.getResources().getString(progressTitleRes),
				this.getResources().getString(progressMessageRes), true);
		
		// This scan is started with a null handler, unlike requestFolderRefresh, and the folder
		// load starts right after it.
		app.startScan(null, null, true);
		loadFolderAsync(0);
	}
 	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
	   super.onCreateContextMenu(menu, v, menuInfo);
	   AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
	   // Only PreviewImageView cells get items here. In batch mode the six selection items share
	   // group 0 and the cell's id, and their order is the action code that onContextItemSelected
	   // reads.
	   if (info.targetView instanceof PreviewImageView)
	   {
		   PreviewImageView previewView = (PreviewImageView)info.targetView;
		   if (this.toolbarMode == BrowserMode.eBatch)
		   {
			   menu.add(0, previewView.getId(), 0, menuSelectFromFirst);
			   menu.add(0, previewView.getId(), 1, menuSelectBackward);
			   menu.add(0, previewView.getId(), 2, menuSelectToEnd);
			   menu.add(0, previewView.getId(), 3, menuSelectForward);
			   menu.add(0, previewView.getId(), 4, menuSelectAll);
			   menu.add(0, previewView.getId(), 5, menuClearSelection);
		   }
		   else
		   {
			   menu.setHeaderTitle(contextHeaderRes);
			   onBuildItemContextMenu(menu, previewView.getId());
				
				// The header icon is built from the adapter's bitmap for the cell and is set only
				// when both the bitmap and the icon are non-null.
				Bitmap loadedBitmap = imageAdapter.loadBitmap((String)imageAdapter.getItem(previewView.getId()));
				if (loadedBitmap != null)
				{
					final Bitmap bmp = BitmapDecoder.createIcon(loadedBitmap);
					
					if (bmp != null)
					{
						menu.setHeaderIcon(new BitmapDrawable(bmp));
					}
				}
	   	}
	   }
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The id is ignored when a factory is set; the factory alone decides which dialog is
		// built.
		if (dialogFactory != null)
		{
			return(dialogFactory.createDialog());
		}
		return super.onCreateDialog(id);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

        inflater.inflate(optionsMenuRes, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	// Notify the media scanner if content changed, store settings and close open dialogs
	@Override
	protected void onDestroy()
	{
		// Media is rescanned only when the rescan setting is on and contentChanged is true.
		// showFolders is written back to the settings, from which onCreate reads it.
		SettingsBase appSettings = app.getAppSettings();
		// The media scanner is notified only when rescanning is enabled and a file was deleted from
		// the grid during this session.
		if (appSettings.getRescanMedia() && contentChanged)
		{
			ScreenUtils.notifyMediaScanner(this);
		}
		
		this.toolbarMode = BrowserMode.eNormal; 
		appSettings.setShowFolders(showFolders);

		if (savingDialog != null)
		{
			if (savingDialog.isShowing())
			{
				savingDialog.dismiss();
			}
			savingDialog = null;
		}
		if (pendingDialog != null)
		{
			if (pendingDialog.isShowing())
			{
				pendingDialog.dismiss();
			}
			pendingDialog = null;
		}
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
		
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The subclass's return value is ignored; the result comes from super.
		handleOptionsItem(item);
		
		return super.onOptionsItemSelected(item);
	}
	@Override
    protected void onPause()
	{
        // Clears the update handler held by the application while the screen is not in the
        // foreground.
        app.clearUpdateHandler();
		super.onPause();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		if (this.dialogFactory != null)
		{
			this.dialogFactory.bindDialog(dialog);
		}
		super.onPrepareDialog(id, dialog);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		boolean preparedOK = super.onPrepareOptionsMenu(menu);
		
		// In batch mode both groups are hidden, since neither comparison matches.
		menu.setGroupVisible(savingMenuGroup, toolbarMode == BrowserMode.eSaving);
		menu.setGroupVisible(normalMenuGroup, toolbarMode == BrowserMode.eNormal);
		
		return(preparedOK);
	}
	@Override
	protected void onResume() {
		ScreenUtils.setActivityFullscreen(this, SettingsBase.isDebugBuild());
		
		super.onResume();
		// The application's full-screen flag is consumed here: it is cleared and the folder is
		// reloaded.
		if (app.isFullScreenMode())
		{
			app.setFullScreenMode(false);
			startReload(0);
		}
	}
	// Save current state as well as used folder name
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 2 for batch, 1 for saving, otherwise 0; the numbers must match the ones onCreate maps
        // back to modes.
        int mode = 0;
        if (this.toolbarMode == BrowserMode.eBatch)
        {
        	mode = 2;
        }
        if (this.toolbarMode == BrowserMode.eSaving)
        {
        	mode = 1;
        }
        outState.putInt("ToolbarMode", mode);
        outState.putString("CurrentFolder", currentFolder);
    }
	// Launch the camera app to take a photo into tempPhotoPath
	protected final void launchCamera()
	{
		// The camera app is asked to write its photo to tempPhotoPath, and the result comes back
		// under requestCodeCapture. If no activity handles the capture intent, the exception's
		// message is shown as a toast.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoPath)));
		try
		{
			startActivityForResult(intent, requestCodeCapture);
		}
		catch(ActivityNotFoundException ex)
		{
			Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
