/*
 * Info button of the full screen viewer: it looks up the file path of the page shown now and opens
 * the file info dialog for it.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

import com.solrodor.android.Components.util.DialogHelper;

final class FullScreenInfoClickListener implements View.OnClickListener {
    final FullScreenActivity owner;

    FullScreenInfoClickListener(FullScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // getPagePath may return null for the current page; then no dialog appears.
        String path = owner.pagerAdapter.getPagePath(owner.viewPager.getCurrentItem());
        if (path != null)
            DialogHelper.showFileInfoDialog(path, owner);
    }
}
