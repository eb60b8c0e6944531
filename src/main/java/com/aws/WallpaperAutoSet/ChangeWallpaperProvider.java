/*
 * Widget provider whose look depends on a per-widget image type kept in AppPreferences. Each
 * updated widget gets a layout and a clickable view chosen from that type, and a click opens the
 * ChangeWallpaper activity.
 */
package com.aws.WallpaperAutoSet;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.aws.WallpaperAutoSet.Activities.ChangeWallpaper;
import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;

public class ChangeWallpaperProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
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
            PendingIntent pendingIntent =
                 PendingIntent.getActivity(context, 0, intent, 0);
            RemoteViews views = null;
            int nImageId = 0;
            // The application and preferences are fetched anew for every widget in the loop.
            WPCApplication app = (WPCApplication)context.getApplicationContext();
			AppPreferences pref = app.getPreferences();
		
            // The image type is stored per widget id, so widgets placed separately can show
            // different styles.
            int imageType = pref.getWidgetImageType(appWidgetIds[i]);
            

            // Type 0 uses widget_layout with the app icon set on the button, type 1 keeps
            // widget_layout's own image, and type 2 switches to widget_layout_empty, whose
            // clickable view has a different id.
            if (imageType == 0)
            {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                nImageId = R.id.changeWallpaperButton;
                views.setInt(nImageId, "setImageResource", R.drawable.icon);
            }
            else 
            if (imageType == 1)
            {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                nImageId = R.id.changeWallpaperButton;
            }
            else
            if (imageType == 2)
            {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_empty);
                nImageId = R.id.changeWallpaperButton2;
            }
             // views and nImageId are assigned only for types 0, 1 and 2.
             views.setOnClickPendingIntent(nImageId,
                                           pendingIntent);

             appWidgetManager.updateAppWidget(appWidgetIds[i], views);

         }

         super.onUpdate(context, appWidgetManager, appWidgetIds);
     }	
}
