/*
 * Click handler that finishes the InfoWeb activity it was built with, with no other checks.
 */
package com.talreno.activity;

import android.view.View;

class InfoWebBackListener implements View.OnClickListener {
    final InfoWeb activity;

    InfoWebBackListener(final InfoWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
