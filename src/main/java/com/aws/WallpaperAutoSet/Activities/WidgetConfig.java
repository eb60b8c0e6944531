/*
 * Configuration screen for a home screen widget that offers three widget styles in a list.
 * onCreate sets a canceled result and reads the widget id from the intent, then fills the list.
 * Tapping a row stores its position as the widget's image type, builds RemoteViews whose button
 * opens ChangeWallpaper, pushes them to the widget and finishes with an OK result carrying the id.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.ListActivity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SimpleAdapter;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WidgetConfig extends ListActivity {
    /**
     * Starts at 0 and is replaced by the id from the intent extras when present.
     */
    int widgetId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the widget host sees a canceled configuration if the screen is left before
        // a row is tapped.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_config);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // An intent without a usable widget id makes the activity finish.
        if (this.widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        // Row order fixes the positions 0, 1 and 2 that onListItemClick checks.
        List<HashMap<String, Object>> fillMaps = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("LABEL", getResources().getString(R.string.icon_background));
        map1.put("ICON", Integer.valueOf(R.drawable.combine_item));
        fillMaps.add(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("LABEL", getResources().getString(R.string.only_background));
        map2.put("ICON", Integer.valueOf(R.drawable.widget_item));
        fillMaps.add(map2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("LABEL", getResources().getString(R.string.only_icon));
        map.put("ICON", Integer.valueOf(R.drawable.icon_item));
        fillMaps.add(map);
        // LABEL fills folderName and ICON fills folderIcon in each widget_item row.
        SimpleAdapter adapter = new SimpleAdapter(this, fillMaps, R.layout.widget_item, new String[]{"LABEL", "ICON"}, new int[]{R.id.folderName, R.id.folderIcon});
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        WPCApplication app = (WPCApplication) getApplicationContext();
        // The raw row position is what gets stored as the widget's image type, keyed by widget id.
        app.getPreferences().setWidgetImageType(this.widgetId, position);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = null;
        int buttonId = 0;
        // The tap on the widget opens the ChangeWallpaper activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ChangeWallpaper.class), 0);
        // Position 0 sets the icon image on the button; position 1 uses the same layout without
        // it; position 2 uses the empty layout, whose button has a different id.
        if (position == 0) {
            views = new RemoteViews(getPackageName(), R.layout.widget_layout);
            views.setInt(R.id.changeWallpaperButton, "setImageResource", R.drawable.icon);
            buttonId = R.id.changeWallpaperButton;
        } else if (position == 1) {
            views = new RemoteViews(getPackageName(), R.layout.widget_layout);
            buttonId = R.id.changeWallpaperButton;
        } else if (position == 2) {
            views = new RemoteViews(getPackageName(), R.layout.widget_layout_empty);
            buttonId = R.id.changeWallpaperButton2;
        }
        views.setOnClickPendingIntent(buttonId, pendingIntent);
        widgetManager.updateAppWidget(this.widgetId, views);
        // The result must carry the widget id so the host knows which widget was configured.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
