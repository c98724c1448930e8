/*
 * Handles the end of a top-bar animation in DetailsActivity: once it finishes, the bar is marked
 * hidden, removed from layout, and the scroll content and layoutWai are raised above it.
 */
package com.talreno.activity;

import android.view.View;
import android.view.animation.Animation;

class DetailsAnimationListener implements Animation.AnimationListener {
    final DetailsActivity activity;

    DetailsAnimationListener(final DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.topBarVisible = false;
        this.activity.topLayout.setVisibility(View.GONE);
        // Raising contentScroll first and layoutWai second leaves layoutWai on top of both.
        this.activity.contentScroll.bringToFront();
        this.activity.layoutWai.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
