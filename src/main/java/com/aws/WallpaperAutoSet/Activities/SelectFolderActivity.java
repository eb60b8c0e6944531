/*
 * Multi-choice folder list for choosing wallpaper folders. onCreate either shows the folders
 * passed in the intent, when SPECIFY_FOLDERS is true, or shows the changer's wallpaper folders and
 * starts a scan that reports to the adapter's handler. Row taps toggle a path in
 * CheckableFolderAdapter and set the changed flag; onBackPressed then asks whether to keep the
 * change instead of closing. The result defaults to canceled until some listener sets another.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.aws.WallpaperAutoSet.Objects.CheckableFolderAdapter;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.MediaItem;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.ScreenUtils;

public class SelectFolderActivity extends ListActivity {
    /**
     * Holds the list rows and the set of checked paths; each row is read back as a MediaItem.
     */
    CheckableFolderAdapter folderAdapter = null;
    WPCApplication app = null;
    /**
     * Set by row taps and markChanged; only read by onBackPressed to decide whether to ask before
     * leaving.
     */
    boolean changed = false;
    private boolean specifyFolders = false;
    /**
     * Only filled when specifyFolders is true; stays null otherwise.
     */
    private String[] preselectedFolders = null;
    private Button okButton = null;
    private Button clearButton = null;
    private Button cancelButton = null;
    public static String SPECIFY_FOLDERS_EXTRA = "SPECIFY_FOLDERS";
    public static String SELECTED_FOLDERS_EXTRA = "SELECTED_FOLDERS";

    /**
     * Sets the changed flag for this activity so back press will ask first; always returns true.
     */
    static boolean markChanged(SelectFolderActivity activity) {
        activity.changed = true;
        return true;
    }

    /**
     * Rebuilds the shown rows, so each check icon follows the adapter's checked set.
     */
    final void refreshFolderList() {
        this.folderAdapter.notifyDataSetChanged();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // With unsaved changes, a non-cancelable dialog is shown so only yes or no closes it.
        if (this.changed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(R.string.selection_changed);
            builder.setPositiveButton(R.string.yes, new SelectFolderOkListener(this));
            builder.setNegativeButton(R.string.no, new SelectFolderCancelListener(this));
            AlertDialog dlg = builder.create();
            ScreenUtils.setDialogFullscreen(dlg, true);
            dlg.show();
            // Returning here skips super.onBackPressed, so the activity stays open until the
            // dialog's listeners act.
            return;
        }
        super.onBackPressed();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_folders);
        // Defaults to false, so an intent without the extra shows the changer's folders and starts
        // a scan.
        this.specifyFolders = getIntent().getBooleanExtra(SPECIFY_FOLDERS_EXTRA, false);
        if (this.specifyFolders) {
            this.preselectedFolders = getIntent().getStringArrayExtra(SELECTED_FOLDERS_EXTRA);
        }
        this.okButton = (Button) findViewById(R.id.foldersOk);
        this.okButton.setOnClickListener(new SelectFolderDoneClickListener(this));
        this.clearButton = (Button) findViewById(R.id.foldersClear);
        this.clearButton.setOnClickListener(new SelectFolderResetClickListener(this));
        this.cancelButton = (Button) findViewById(R.id.foldersCancel);
        this.cancelButton.setOnClickListener(new SelectFolderCloseClickListener(this));
        // Multiple choice lets several rows be checked, but the checked paths themselves are kept
        // by the adapter.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.app = (WPCApplication) getApplicationContext();
        if (!this.specifyFolders) {
            this.folderAdapter = new CheckableFolderAdapter(getApplicationContext(), (ApplicationBase) getApplicationContext(), getListView(), this.app.getWallpaperChanger().getWallpaperFolders());
            setListAdapter(this.folderAdapter);
            // The scan sends its results to the adapter's own handler; no scan is started for
            // folders passed in the intent.
            this.app.startScan(null, this.folderAdapter.getHandler(), true);
        } else {
            this.folderAdapter = new CheckableFolderAdapter(getApplicationContext(), (ApplicationBase) getApplicationContext(), getListView(), this.preselectedFolders);
            setListAdapter(this.folderAdapter);
        }
        setTitle(R.string.folders);
        // The result starts as canceled, so leaving without any listener setting a result reports
        // cancel to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override // android.app.ListActivity
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        MediaItem item = (MediaItem) this.folderAdapter.getItem(position);
        // Toggles by the item's path, so the checked state follows the path rather than the row
        // position.
        this.folderAdapter.toggleChecked(item.path);
        // Redraws the visible rows so the check icons show the toggled state at once.
        getListView().invalidateViews();
        this.changed = true;
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Applied before super.onResume, passing whether this is a debug build.
        ScreenUtils.setActivityFullscreen(this, SettingsBase.isDebugBuild());
        super.onResume();
    }
}
