/*
 * Closes the topic introduction screen with its finish animation, whatever view was clicked.
 */
package com.talreno.activity;

import android.view.View;

class TopicIntroduceClickListener implements android.view.View.OnClickListener {
    final TopicIntroduce activity;

    TopicIntroduceClickListener(TopicIntroduce activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithAnimation();
    }
}
