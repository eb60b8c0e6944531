/*
 * Handles a com.a.a.a.k result for FolderSelecter. It records on the shared BillingState whether
 * c() held, and when it did, passes licenseCallback to licenseChecker.a.
 */
package com.aws.WallpaperAutoSet.Activities;

import com.aws.WallpaperAutoSet.Objects.BillingState;

final class FolderSelectLoadListener implements com.a.a.a.i {
    final BillingState item;
    final com.aws.WallpaperAutoSet.Activities.FolderSelecter owner;

    FolderSelectLoadListener(com.aws.WallpaperAutoSet.Activities.FolderSelecter folderselecter, BillingState state) {
        owner = folderselecter;
        item = state;
    }

    @Override
    public final void a(com.a.a.a.k result) {
        // A null result is treated the same as c() returning false.
        if (result == null || !result.c()) {
            item.setSupported(false);
        } else {
            item.setSupported(true);
            if (owner.licenseChecker != null)
                try {
                    owner.licenseChecker.a(owner.licenseCallback);
                    return;
                } catch (IllegalStateException illegalstateexception) {
                    return;
                }
        }
    }
}
