/*
 * Turns accelerometer events into wallpaper changes. While the screen is on, it feeds the
 * acceleration magnitude into a decaying filter kept in the owning BroadcastReceiversService. When
 * the filter exceeds 8, it starts a change unless one was triggered less than 2000 ms before.
 */
package com.aws.WallpaperAutoSet;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.solrodor.android.Components.util.ScreenUtils;

import java.util.Calendar;

/**
 * Detects shakes from accelerometer events and starts a wallpaper change.
 */
public final class ShakeListener implements SensorEventListener
{



    final BroadcastReceiversService service;

    public ShakeListener(BroadcastReceiversService service)
    {
        this.service = service;

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    

    @Override
    public final void onSensorChanged(SensorEvent se) 
    {
    	// Events that arrive with the screen off are dropped without updating the filter, so its
    	// state stays as it was.
    	if (ScreenUtils.isScreenOn(service))
    	{
    		 float x = se.values[0];
    	     float y = se.values[1];
    	     float z = se.values[2];
    	
    	     // The filter...
    	     service.lastAcceleration = service.currentAcceleration;
    	     service.currentAcceleration = (float)Math.sqrt(x*x + y*y + z*z);
    	     float delta = service.currentAcceleration - service.lastAcceleration;
    	     // Each change in magnitude is added to 90% of the previous value: deltas of 5 and 5
    	     // give 5, then 9.5, which passes the threshold.
    	     service.filteredAcceleration = service.filteredAcceleration * 0.9f + delta;
    	
    	     // Assuming shaking is hard enough, do we get enough measurable bumps
    	     if(service.filteredAcceleration > 8){
    	    	 WPCApplication app = (WPCApplication)service.getApplicationContext();
    			 WallpaperRotator wallpaperState = app.getWallpaperChanger();
    			
    			 Calendar lastTriggerTime = wallpaperState.getLastShakeTime();
    			 long diff = Calendar.getInstance().getTimeInMillis() - lastTriggerTime.getTimeInMillis();
    			 // The last shake time is kept in the shared WallpaperRotator, and now is captured
    			 // before the service starts.
    			 if (diff >= 2000)
    			 {
    				 Calendar now = Calendar.getInstance();
    				 app.getPreferences();
    				 WallpaperHelper.startChangeService(service, "On shake", false, false);
    				 wallpaperState.setLastShakeTime(now);
                	
    			 }
    	    }
    	}
    	
        
    }

	



   
}
