/*
 * Widget provider for the big layout: for each widget id in an update it builds big_widget_layout
 * as RemoteViews and makes both the button and the text open the ChangeWallpaper activity.
 */
package com.aws.WallpaperAutoSet;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.aws.WallpaperAutoSet.Activities.ChangeWallpaper;

public class ChangeWallpaperBigProvider extends AppWidgetProvider
{
	@Override
    public void onReceive(Context context, Intent intent) 
	{
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) { }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, 
                         int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) 
        {
            Intent intent = new Intent(context, ChangeWallpaper.class);

             // Request code 0 and no flags give every widget the same PendingIntent for this
             // intent, so all of them launch one activity target.
             PendingIntent pendingIntent =
                 PendingIntent.getActivity(context, 0, intent, 0);

             RemoteViews views =
                 new RemoteViews(context.getPackageName(), R.layout.big_widget_layout);
             views.setOnClickPendingIntent(R.id.changeWallpaperButton,
                                           pendingIntent);
             views.setOnClickPendingIntent(R.id.widgetText,
                     pendingIntent);
             // Each id gets its own update; an empty id array leaves all widgets untouched.
             appWidgetManager.updateAppWidget(appWidgetIds[i], views);

         }

         super.onUpdate(context, appWidgetManager, appWidgetIds);
     }	
}
