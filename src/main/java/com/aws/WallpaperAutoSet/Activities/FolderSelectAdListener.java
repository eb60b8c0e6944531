/*
 * Receives ad view events for FolderSelecter. Every event callback is empty, so clicks, failures
 * and overlays change nothing here. The only behavior is giving the owning FolderSelecter to the
 * ad view when it asks for the current Context.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.Context;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager.ErrorCode;
import cn.domob.android.ads.AdView;

final class FolderSelectAdListener implements AdEventListener {
    final FolderSelecter owner;

    FolderSelectAdListener(FolderSelecter folderselecter) {
        owner = folderselecter;
    }

    @Override
    public final void onAdClicked(AdView adview) {
    }

    @Override
    public final void onAdFailed(AdView adview, ErrorCode errorcode) {
    }

    @Override
    public final void onAdOverlayDismissed(AdView adview) {
    }

    @Override
    public final void onAdOverlayPresented(AdView adview) {
    }

    @Override
    public final Context onAdRequiresCurrentContext() {
        return owner;
    }

    @Override
    public final void onEventAdReturned(AdView adview) {
    }

    @Override
    public final void onLeaveApplication(AdView adview) {
    }
}
