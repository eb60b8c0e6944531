/*
 * Opens the help dialog when FolderSelecter's help button is tapped, passing the app's debug-build
 * flag read at the time of the click.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;

final class FolderSelectHelpClickListener implements View.OnClickListener {
    final FolderSelecter owner;

    FolderSelectHelpClickListener(FolderSelecter owner) {
        this.owner = owner;
    }

    /**
     * Opens the help dialog, passing false as its last argument.
     */
    @Override
    public final void onClick(View view) {
        HelpDialogs.showHelpDialog(owner, owner.app.getAppSettings().isDebugBuild(), false);
    }
}
