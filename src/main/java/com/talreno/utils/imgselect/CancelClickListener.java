/*
 * Cancel button handler: empties the shared static selection so the next picker starts empty, then
 * closes the activity without setting a result.
 */
package com.talreno.utils.imgselect;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SelectImgActivity activity;

    CancelClickListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageAdapter.selectedImages.clear();
        activity.finish();
    }
}
