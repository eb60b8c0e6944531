/*
 * Changes the wallpaper once on request, using the wallpaper rotator held by the application
 * object. onCreate takes one of three paths. With no wallpapers it shows a short toast and
 * finishes. With background changing enabled it starts the change service and finishes. Otherwise
 * it shows a title-less layout and starts run() on a new thread, which calls
 * WallpaperHelper.changeWallpaper and posts the Boolean result to resultHandler.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.WallpaperHelper;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.aws.WallpaperAutoSet.R;

// Activity used to force-change the wallpaper. Called from the widget.
public class ChangeWallpaper extends Activity implements Runnable
{
	/**
	 * Set in onCreate before the worker thread starts, since run() reads it.
	 */
	private WallpaperRotator wallpaperState = null;

	@Override
	public void onBackPressed() {
		// back is ignored while the wallpaper is being changed
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WPCApplication wpc = (WPCApplication) this.getApplicationContext();
		wallpaperState = wpc.getWallpaperChanger();

		if (!wallpaperState.hasWallpapers()) {
			Toast.makeText(this.getApplicationContext(), R.string.no_files, Toast.LENGTH_SHORT).show();
			this.finish();
		} else if (wpc.getPreferences().isBackgroundChangeEnabled()) {
			// change in the background without showing this activity
			WallpaperHelper.startChangeService(wpc, "Widget click", false, false);
			finish();
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.changewallpaper);

			if (wallpaperState.hasWallpapers()) {
				new Thread(this).start();
			}
		}
	}
	
	@Override
	public void run() {
		Boolean result = WallpaperHelper.changeWallpaper(
            ((WPCApplication) getApplicationContext()).getPreferences(), 
            wallpaperState, "Widget click", false);

        // The message has what 0 and carries the Boolean result as its object; the worker thread
        // only hands the result to resultHandler.
        Message resultMsg = resultHandler.obtainMessage(0, result);
        resultHandler.sendMessage(resultMsg);
	}

    private Handler resultHandler = new ChangeWallpaperHandler(this);
}
