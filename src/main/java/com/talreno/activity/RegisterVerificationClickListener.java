/*
 * Click handler for RegisterVerification. OK runs verifyCode only after validateInput passes, back
 * closes with the slide transition, and any other view is ignored.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class RegisterVerificationClickListener implements View.OnClickListener {
    final RegisterVerification activity;

    RegisterVerificationClickListener(RegisterVerification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_ok:
                if (this.activity.validateInput()) {
                    this.activity.verifyCode();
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
