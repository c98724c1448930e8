package com.talreno.activity;

import android.view.View;

class AboutIntroduceClickListener implements View.OnClickListener {
    final About activity;

    AboutIntroduceClickListener(final About activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to openIntroduce; the clicked view is not passed on.
        this.activity.openIntroduce();
    }
}
