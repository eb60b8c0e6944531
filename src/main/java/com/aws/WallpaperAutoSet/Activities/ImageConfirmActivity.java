/*
 * Base confirm screen for acting on the current wallpaper. onCreate first checks that the
 * wallpaper path from the application's changer is non-empty and names a regular file, and
 * otherwise shows a toast and finishes. When it passes, the layout is shown with both buttons
 * disabled and unclickable, the preview hidden and the progress bar visible, and an
 * ImageLoadRunnable on a new thread loads that path. Subclasses add their prompt after
 * super.onCreate, and the protected view fields stay null when the activity finishes early.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.Objects.WallpaperRotator;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.FileUtils;

public class ImageConfirmActivity extends Activity {
    protected TextView messageText = null;
    protected Button noButton = null;
    protected ProgressBar progressBar = null;
    protected Button yesButton = null;
    protected ImageView previewImage = null;
    protected WallpaperRotator wallpaper = null;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * tied to the looper of the thread creating the activity.
     */
    Handler handler = new ImageConfirmHandler(this);

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.wallpaper = ((WPCApplication) getApplicationContext()).getWallpaperChanger();
        // A null or empty path and a path that is not a regular file both show the same toast and
        // finish.
        if (this.wallpaper.getCurrentWallpaper() == null || this.wallpaper.getCurrentWallpaper().length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.wallpaper_not_exsits, Toast.LENGTH_SHORT).show();
            finish();
        } else if (!FileUtils.isRegularFile(this.wallpaper.getCurrentWallpaper())) {
            Toast.makeText(getApplicationContext(), R.string.wallpaper_not_exsits, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            setContentView(R.layout.share_wallpaper);
            this.yesButton = (Button) findViewById(R.id.shareYesBtn);
            this.noButton = (Button) findViewById(R.id.shareNoBtn);
            this.messageText = (TextView) findViewById(R.id.shareTextView);
            this.previewImage = (ImageView) findViewById(R.id.shareImageView);
            this.progressBar = (ProgressBar) findViewById(R.id.shareProgressBar);
            // Both buttons are made unclickable and disabled before any listener is set, so no
            // choice can be made while the progress bar shows.
            this.yesButton.setClickable(false);
            this.noButton.setClickable(false);
            this.yesButton.setEnabled(false);
            this.noButton.setEnabled(false);
            // Only the no button gets a listener here; the yes action is left to subclasses.
            this.noButton.setOnClickListener(new ImageConfirmCloseListener(this));
            this.previewImage.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            // The image is loaded off the UI thread; the path passed is read again from the
            // changer at this point.
            new Thread(new ImageLoadRunnable(this, this.wallpaper.getCurrentWallpaper())).start();
        }
    }
}
