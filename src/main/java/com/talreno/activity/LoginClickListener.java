/*
 * Dispatches clicks on the login screen by view id. Back finishes with animation, and the register
 * and forgot-password links open those screens through IntentLauncher. The login button runs
 * password login, and the QQ and Weibo buttons start third-party authorization. Unknown ids fall
 * through the switch with no effect.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                break;

            case R.id.to_register: {
                // These links start the next screen without finishing this one, unlike the back
                // icon.
                IntentLauncher.startRegister1(this.activity.context);
                break;
            }
            case R.id.tv_forget_paw: {
                IntentLauncher.startForgetPassword(this.activity.context);
                break;
            }
            case R.id.btn_login: {
                // Login sends activity.phone and enteredPassword, and only after validateInput passes.
                // The QQ and Weibo buttons go straight to their own login.
                if (this.activity.validateInput()) {
                    this.activity.loginWithPassword(this.activity.phone, this.activity.enteredPassword);
                }
                break;
            }
            case R.id.btn_login_qq: {
                this.activity.authorizeQq();
                break;
            }
            case R.id.btn_login_weibo: {
                this.activity.authorizeWeibo();
                break;
            }
        }
    }
}
