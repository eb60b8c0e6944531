/*
 * Ties the visibility of FullScreenActivity's three corner buttons to an animation. The buttons
 * are shown when the animation starts and removed from layout with GONE when it ends. As a result
 * they appear only while the animation runs.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.view.View;
import android.view.animation.Animation;

final class FullScreenAnimationListener implements Animation.AnimationListener {
    final FullScreenActivity owner;

    FullScreenAnimationListener(FullScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.leftTopButton.setVisibility(View.GONE);
        owner.rightTopButton.setVisibility(View.GONE);
        owner.leftBottomButton.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.leftTopButton.setVisibility(View.VISIBLE);
        owner.rightTopButton.setVisibility(View.VISIBLE);
        owner.leftBottomButton.setVisibility(View.VISIBLE);
    }
}
