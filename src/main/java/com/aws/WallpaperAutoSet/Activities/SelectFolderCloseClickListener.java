/*
 * Closes SelectFolderActivity on click without saving the checked folders.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class SelectFolderCloseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        owner.finish();
    }

    final SelectFolderActivity owner;

    SelectFolderCloseClickListener(SelectFolderActivity owner) {
        this.owner = owner;
    }
}
