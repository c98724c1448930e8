/*
 * Click handler for RegisterActivity1's phone entry screen. Back closes it with the slide
 * transition, and other views are ignored.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

/* When OK is pressed and the input is valid, a verification code is requested. */
class RegisterClickListener1 implements View.OnClickListener {
    final RegisterActivity1 activity;

    RegisterClickListener1(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // If validatePhone fails, nothing is sent and no dialog or request is started.
                if (this.activity.validatePhone()) {
                    this.activity.requestVerificationCode();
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
