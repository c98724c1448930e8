/*
 * Handles the reply to RegisterActivity1's verification code request. The progress dialog is
 * closed on every success or error. A response tagged 6 with a successful Result shows a toast,
 * opens the verification screen with the entered phone and finishes this activity. A failed Result
 * shows the server message, or a generic send-failure text when that message is empty.
 */
package com.talreno.activity;

import com.talreno.IntentLauncher;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class RegisterCallback1 implements ResponseCallback {
    final RegisterActivity1 activity;


    RegisterCallback1(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int tag) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int tag) {
        // The dialog is closed before the tag is checked, so a response with any tag closes it.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (tag == 6) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                // The raw response is logged only on success, after parseResult has accepted it.
                MiscUtils.logDebug("", "发送验证码：" + response);
                MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.send_success));
                IntentLauncher.startRegisterVerification(this.activity.context, this.activity.phone);
                // This screen is finished after the verification screen is started, so back from
                // verification does not return here.
                this.activity.finish();
            } else {
                String message = result.getMessage();
                if (StringUtils.isEmpty(message)) {
                    MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.send_code_fall));
                } else {
                    MiscUtils.showToast(this.activity.context, message);
                }
            }
        }
    }
}
