/*
 * Share variant of the confirm screen: after the base checks pass, it puts the current wallpaper
 * path into the prompt, sets the share title, and makes the yes button share that file.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.os.Bundle;

import com.aws.WallpaperAutoSet.R;

public class ShareWallpaper extends ImageConfirmActivity {
    @Override // com.aws.WallpaperAutoSet.Activities.ImageConfirmActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when the base finished early, so this setup is skipped then.
        if (this.messageText != null && this.yesButton != null) {
            this.messageText.setText(String.format(getResources().getString(R.string.ask_wallpaper_share), this.wallpaper.getCurrentWallpaper()));
            setTitle(R.string.share_current_wallpaper);
            this.yesButton.setOnClickListener(new ShareClickListener(this, this.wallpaper.getCurrentWallpaper()));
        }
    }
}
