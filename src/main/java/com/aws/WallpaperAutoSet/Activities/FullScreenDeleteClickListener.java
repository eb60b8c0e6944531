/*
 * Delete button of the full screen viewer: it asks FullScreenActivity to confirm deleting
 * whichever page the pager shows at the moment of the tap.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class FullScreenDeleteClickListener implements View.OnClickListener {
    final FullScreenActivity owner;

    FullScreenDeleteClickListener(FullScreenActivity owner) {
        this.owner = owner;
    }

    /**
     * Asks for delete confirmation of the page the pager shows now.
     */
    @Override
    public final void onClick(View view) {
        owner.confirmDelete(owner.viewPager.getCurrentItem());
    }
}
