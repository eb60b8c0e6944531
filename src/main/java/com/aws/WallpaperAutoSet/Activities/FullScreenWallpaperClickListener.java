package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.FileUtils;

/**
 * Asks for confirmation before setting the current page's image as wallpaper.
 */
final class FullScreenWallpaperClickListener implements View.OnClickListener {
    final FullScreenActivity owner;

    FullScreenWallpaperClickListener(FullScreenActivity fullscreenactivity) {
        owner = fullscreenactivity;
    }

    @Override
    public final void onClick(View view) {
        com.aws.WallpaperAutoSet.Objects.WPCApplication wpcapplication = (com.aws.WallpaperAutoSet.Objects.WPCApplication)owner.getApplicationContext();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
        final String path = owner.pagerAdapter.getPagePath(owner.viewPager.getCurrentItem());
        // When the current page has no path, nothing is shown.
        if (path == null) {
            return;
        } else {
            String name = FileUtils.getBaseName(path);
            // The message inserts the file's base name into the set_as_wallpaper format string.
            String message = String.format(owner.getResources().getString(R.string.set_as_wallpaper), new Object[] {
                name
            });
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new SetWallpaperConfirmListener(this, path, wpcapplication));
            builder.setNegativeButton(android.R.string.cancel, new SetWallpaperCancelListener(this));
            android.app.AlertDialog alertdialog = builder.create();
            // Made fullscreen before show(); OK starts the change and Cancel only closes.
            HelpDialogs.setFullscreen(alertdialog, Boolean.valueOf(true));
            alertdialog.show();
            return;
        }
    }
}
