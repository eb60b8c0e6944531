package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.BitmapDecoder;
import com.solrodor.android.Components.util.FileUtils;

/**
 * msg.what 0 asks to confirm setting the file as wallpaper, 1 opens it in the full screen viewer;
 * obj carries the path.
 */
final class FileSelectHandler extends Handler {
	final FolderSelecter folderSelecter;
	FileSelectHandler(FolderSelecter folderSelecter) { super(); this.folderSelecter = folderSelecter; }
	@Override
    public final void handleMessage(final Message msg) {
		final int operation = msg.what;				
		String path = (String) msg.obj;
		// A path that is not a regular file shows an error toast and nothing else.
		if (!FileUtils.isRegularFile(path)) {
			folderSelecter.showErrorToast();
			return;
		}
		if (operation == 0) { // set as wallpaper
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(folderSelecter);
			String name = FileUtils.getBaseName(path); 	
			String message = folderSelecter.getResources().getString(R.string.set_as_wallpaper);
			message = String.format(message, name);					
			alt_bld.setTitle(android.R.string.dialog_alert_title);
			alt_bld.setMessage(message);
			Bitmap bitmap = BitmapDecoder.createIcon(folderSelecter.imageAdapter.loadBitmap(path));
			// Without a thumbnail the dialog keeps its default icon.
			if (bitmap != null) {
				Drawable d = new BitmapDrawable(bitmap);
				alt_bld.setIcon(d);
			}
			alt_bld.setPositiveButton(android.R.string.ok, new SetWallpaperClickListener(this, path));
			alt_bld.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
			AlertDialog alt = alt_bld.create();
			folderSelecter.app.getAppSettings();
			// Fullscreen follows the debug-build flag, not a user setting.
			HelpDialogs.setFullscreen(alt, Boolean.valueOf(SettingsBase.isDebugBuild()));
			alt.show();
		} else if (operation == 1) { // open the image, as a tap on it does
			folderSelecter.onFolderChanged(path);
		}
	}
}
