/*
 * Asks for confirmation before setting the wallpaper on the pager's current page. The click reads
 * that page's path and builds an alert naming the file. The OK button hands the path and the
 * application to SetWallpaperConfirmListener, which starts the change. Cancel does nothing beyond
 * closing the dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.view.View;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.FileUtils;

final class FullScreenWallpaperClickListener implements View.OnClickListener {
    final FullScreenActivity owner;

    FullScreenWallpaperClickListener(FullScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The application context must be a WPCApplication, or this cast throws
        // ClassCastException.
        WPCApplication app = (WPCApplication)owner.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final String path = owner.pagerAdapter.getPagePath(owner.viewPager.getCurrentItem());
        // A page with no path shows no dialog.
        if (path == null) {
            return;
        } else {
            String name = FileUtils.getBaseName(path);
            // The file's base name is inserted into the set_as_wallpaper text through
            // String.format.
            String message = String.format(owner.getResources().getString(R.string.set_as_wallpaper), name);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new SetWallpaperConfirmListener(this, path, app));
            builder.setNegativeButton(android.R.string.cancel, new SetWallpaperCancelListener(this));
            AlertDialog dialog = builder.create();
            // HelpDialogs.setFullscreen is applied before show().
            HelpDialogs.setFullscreen(dialog, true);
            dialog.show();
        }
    }
}
