package com.aws.WallpaperAutoSet.Activities;

import android.view.animation.Animation;

/**
 * The three buttons are visible only while the animation runs: VISIBLE (0) at start, GONE (8) at
 * end.
 */
final class FullScreenAnimationListener implements Animation.AnimationListener {
    final FullScreenActivity owner;

    FullScreenAnimationListener(FullScreenActivity fullscreenactivity) {
        owner = fullscreenactivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.leftTopButton.setVisibility(8);
        owner.rightTopButton.setVisibility(8);
        owner.leftBottomButton.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.leftTopButton.setVisibility(0);
        owner.rightTopButton.setVisibility(0);
        owner.leftBottomButton.setVisibility(0);
    }
}
