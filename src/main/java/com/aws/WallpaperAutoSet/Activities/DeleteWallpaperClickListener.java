/*
 * Deletes a wallpaper file when a view is clicked, then closes the owning DeleteWallpaper activity
 * and shows a toast saying whether the delete worked.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.FileUtils;

final class DeleteWallpaperClickListener implements android.view.View.OnClickListener {
    final DeleteWallpaper owner;
    private String path;

    public DeleteWallpaperClickListener(DeleteWallpaper owner,String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty path is refused with the failure toast, and the activity stays open.
        if(path != null && path.length() != 0)
        {
            boolean deleted = FileUtils.deleteFile(owner,path);
            if (!deleted)
                Toast.makeText(owner, R.string.fail_delete, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(owner, R.string.file_deleted, Toast.LENGTH_SHORT).show();
            // The activity closes after any delete attempt, whether it worked or not.
            owner.finish();
        } else
            Toast.makeText(owner, R.string.fail_delete, Toast.LENGTH_SHORT).show();
    }
}
