package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class FullScreenSetClickListener implements View.OnClickListener {
    final FullScreenActivity owner;

    FullScreenSetClickListener(FullScreenActivity fullscreenactivity) {
        owner = fullscreenactivity;
    }

    /**
     * Asks for delete confirmation of the page the pager shows now.
     */
    @Override
    public final void onClick(View view) {
        owner.confirmDelete(owner.viewPager.getCurrentItem());
    }
}
