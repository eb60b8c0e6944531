/*
 * Flips FolderSelecter's quick-action flag on each click, updates its icon and redraws every grid
 * cell.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class FolderSelectToggleClickListener implements View.OnClickListener {
    final FolderSelecter owner;

    FolderSelectToggleClickListener(FolderSelecter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.quickActionChecked = !owner.quickActionChecked;
        owner.updateQuickActionIcon();
        // The cells are redrawn so that each one can reflect the new flag.
        owner.gridView.invalidateViews();
    }
}
