/*
 * Receives a broadcast, casts the application context to WPCApplication, then calls its
 * preferences accessor and the static premium check; the intent's content is not read.
 */
package com.aws.WallpaperAutoSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

public class BatteryChangedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context aContext, Intent aIntent) 
	{
		
		WPCApplication app = (WPCApplication)aContext.getApplicationContext();
		app.getPreferences();
		AppPreferences.isPremium();
	}
}
