/*
 * Full-screen image viewer with three overlay buttons: info at bottom left, set wallpaper at top
 * left, delete at top right, each wired in onCreate to its own listener. A single fade animation
 * is shared by all three, so resetButtonAnimations restarts them together each time updateTitle
 * runs, while refreshView only stops them. resetButtonAnimations needs fadeAnimation, which
 * onCreate loads after super.onCreate and then starts once.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.aws.WallpaperAutoSet.R;
import com.aws.WallpaperAutoSet.Objects.ChangeWallpaperTask;
import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.Components.UI.FullScreenViewPager;

public class FullScreenActivity extends FullScreenActivityBase {
    public static String FILE_PATH_EXTRA = "FILE_PATH";
    ImageButton rightTopButton = null;
    ImageButton leftTopButton = null;
    ImageButton leftBottomButton = null;
    private Animation fadeAnimation = null;
    private Animation.AnimationListener animationListener = null;
    ChangeWallpaperTask wallpaperSetTask = null;

    @Override // com.solrodor.android.Components.UI.FullScreenActivityBase
    public final void setupViews() {
    }

    @Override // com.solrodor.android.Components.UI.FullScreenActivityBase
    public final void refreshView() {
        // Only clears the animations and does not restart them, so the buttons stay as they are
        // until updateTitle runs again.
        ImageButton leftBottom = (ImageButton) findViewById(R.id.leftBottomButton);
        leftBottom.clearAnimation();
        ImageButton leftTop = (ImageButton) findViewById(R.id.leftTopButton);
        leftTop.clearAnimation();
        ImageButton rightTop = (ImageButton) findViewById(R.id.rightTopButton);
        rightTop.clearAnimation();
    }

    @Override // com.solrodor.android.Components.UI.FullScreenActivityBase
    public final void updateTitle() {
        resetButtonAnimations();
    }

    @Override // com.solrodor.android.Components.UI.FullScreenActivityBase
    public final void initViews() {
        // The pager is looked up from the layout view bigImageView and stored in the base class
        // field.
        this.viewPager = (FullScreenViewPager) findViewById(R.id.bigImageView);
    }

    private void resetButtonAnimations() {
        // Rewinds the shared animation so each restart plays from the beginning instead of
        // resuming partway.
        this.fadeAnimation.reset();
        ImageButton leftBottom = (ImageButton) findViewById(R.id.leftBottomButton);
        leftBottom.clearAnimation();
        // Each button is cleared before starting so the same Animation object can be attached
        // again; all three run it in step.
        leftBottom.startAnimation(this.fadeAnimation);
        ImageButton leftTop = (ImageButton) findViewById(R.id.leftTopButton);
        leftTop.clearAnimation();
        leftTop.startAnimation(this.fadeAnimation);
        ImageButton rightTop = (ImageButton) findViewById(R.id.rightTopButton);
        rightTop.clearAnimation();
        rightTop.startAnimation(this.fadeAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.leftBottomButton = (ImageButton) findViewById(R.id.leftBottomButton);
        this.leftBottomButton.setImageResource(android.R.drawable.ic_dialog_info);
        this.leftBottomButton.setOnClickListener(new FullScreenInfoClickListener(this));
        this.leftTopButton = (ImageButton) findViewById(R.id.leftTopButton);
        this.leftTopButton.setOnClickListener(new FullScreenWallpaperClickListener(this));
        this.rightTopButton = (ImageButton) findViewById(R.id.rightTopButton);
        this.rightTopButton.setOnClickListener(new FullScreenDeleteClickListener(this));
        // Loaded here, after super.onCreate, so resetButtonAnimations below is the first call that
        // uses it.
        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fading);
        this.animationListener = new FullScreenAnimationListener(this);
        // The listener receives the callbacks of this one shared animation, not one per button.
        this.fadeAnimation.setAnimationListener(this.animationListener);
        resetButtonAnimations();
    }
}
