/*
 * Handles the search results header. Only the back button reacts, finishing with animation; every
 * other view id is ignored.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class TypeSearchClickListener implements android.view.View.OnClickListener {
    final TypeSearchActivity activity;

    TypeSearchClickListener(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
