/*
 * Receives file picks for FolderSelecter. The path must be a regular file before either action
 * runs; otherwise an error toast is shown. Setting a file as wallpaper goes through a confirmation
 * dialog, whose OK button hands the path to SetWallpaperClickListener and whose cancel button does
 * nothing.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
		if (!FileUtils.isRegularFile(path)) {
			folderSelecter.showErrorToast();
			return;
		}
		// Values of msg.what other than 0 and 1 do nothing once the path check passes.
		if (operation == 0) { // set as wallpaper
			AlertDialog.Builder builder = new AlertDialog.Builder(folderSelecter);
			String name = FileUtils.getBaseName(path); 	
			String message = folderSelecter.getResources().getString(R.string.set_as_wallpaper);
			// The set_as_wallpaper string takes the file's base name as its format argument.
			message = String.format(message, name);					
			builder.setTitle(android.R.string.dialog_alert_title);
			builder.setMessage(message);
			// The icon comes from the adapter's bitmap for this path and is left out when
			// createIcon returns null.
			Bitmap bitmap = BitmapDecoder.createIcon(folderSelecter.imageAdapter.loadBitmap(path));
			if (bitmap != null) {
				builder.setIcon(new BitmapDrawable(bitmap));
			}
			builder.setPositiveButton(android.R.string.ok, new SetWallpaperClickListener(this, path));
			builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
			AlertDialog dialog = builder.create();
			// The dialog goes fullscreen only in debug builds.
			HelpDialogs.setFullscreen(dialog, SettingsBase.isDebugBuild());
			dialog.show();
		} else if (operation == 1) { // open the image, as a tap on it does
			folderSelecter.openImage(path);
		}
	}
}
