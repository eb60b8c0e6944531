/*
 * Closes ImageConfirmActivity when the attached view is clicked.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class ImageConfirmCloseListener implements View.OnClickListener {
    final ImageConfirmActivity owner;

    ImageConfirmCloseListener(ImageConfirmActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
