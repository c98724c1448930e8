/*
 * Routes clicks on the password-recovery screen. The back icon closes it with animation, and the
 * OK button sends a verification code only after validatePhone accepts the input. Other view ids
 * are ignored.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class ForgetPawClickListener implements View.OnClickListener {
    final ForgetPawActivity activity;

    ForgetPawClickListener(final ForgetPawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                break;

            case R.id.btn_ok: {
                if (this.activity.validatePhone()) {
                    this.activity.sendVerificationCode();
                }
                break;
            }
        }
    }
}
