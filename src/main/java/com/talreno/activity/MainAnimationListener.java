/*
 * Animation listener for MainActivity that acts only when the animation ends. It marks the bottom
 * bar hidden in the static bottomBarVisible flag, takes the bar out of layout and brings the
 * container to the front.
 */
package com.talreno.activity;

import android.view.View;
import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        MainActivity.bottomBarVisible = false;
        this.activity.bottomBar.setVisibility(View.GONE);
        this.activity.container.bringToFront();
    }
}
