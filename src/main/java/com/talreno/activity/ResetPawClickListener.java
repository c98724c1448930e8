/*
 * Click handler for ReSetPawActivity. OK validates, hides the keyboard from the second password
 * field and calls submitReset; back closes with the slide transition.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;
import com.talreno.utils.MiscUtils;

class ResetPawClickListener implements View.OnClickListener {
    final ReSetPawActivity activity;

    ResetPawClickListener(ReSetPawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok:
                if (this.activity.validateInput()) {
                    // The keyboard is hidden only when validation passes, so the fields stay
                    // editable after a failed check.
                    MiscUtils.hideKeyboard(this.activity.context, this.activity.pawInput2);
                    this.activity.submitReset();
                }

                return;
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
