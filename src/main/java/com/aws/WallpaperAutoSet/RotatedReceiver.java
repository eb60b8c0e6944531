/*
 * Registered by BroadcastReceiversService for ACTION_CONFIGURATION_CHANGED. When the device ends
 * up in portrait, the current wallpaper is portrait and portrait mode is enabled, it again
 * suggests wallpaper dimensions of the shorter screen side by the minimum wallpaper height.
 */
package com.aws.WallpaperAutoSet;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.solrodor.android.Components.util.ScreenUtils;

public class RotatedReceiver extends BroadcastReceiver
{
		public RotatedReceiver()
		{
	
		
	 	}
		
		@Override
		public void onReceive(Context aContext, Intent aIntent) 
		{
			
		
			if(aIntent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) 
			{
				WPCApplication app = (WPCApplication)aContext.getApplicationContext();
				AppPreferences pref = app.getPreferences();
				WallpaperRotator wallpaperState = app.getWallpaperChanger();
				
				// Orientation is read from the resources' current configuration, not from the
				// intent.
				int orientation = aContext.getResources().getConfiguration().orientation;		
				
		
				// Landscape and other orientations change nothing.
				if(orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if(wallpaperState.isPortraitWallpaper()
							&& pref.isPortraitEnabled())
					{
						WallpaperManager wpManager = WallpaperManager.getInstance(aContext);
						wpManager.suggestDesiredDimensions(
								ScreenUtils.getShorterScreenSide(aContext), 
								ScreenUtils.getWallpaperMinHeight(aContext));
				    }
				}
			}
		}
}
