package com.talreno.activity;

import android.view.View;

class AboutClickListener2 implements View.OnClickListener {
    final About activity;

    AboutClickListener2(final About activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to handleClick; the clicked view is not passed on.
        this.activity.handleClick();
    }
}
