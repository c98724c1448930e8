/*
 * Click handler for the RegisterActivity2 form, with the OK and back buttons; taps from other
 * views do nothing.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;
import com.talreno.utils.MiscUtils;

/* When OK is pressed and the input is valid, the registration request is sent. */
class RegisterClickListener2 implements View.OnClickListener {
    final RegisterActivity2 activity;

    RegisterClickListener2(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok:
                if (this.activity.validateInput()) {
                    // The keyboard is hidden through the confirm-password field, and only after
                    // validation passes, so a failed check leaves it open for correction.
                    MiscUtils.hideKeyboard(this.activity.context, this.activity.confirmPasswordEdit);
                    this.activity.register();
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
