/*
 * Handles the registration reply for RegisterActivity2. The progress dialog is closed on every
 * success or error. A response tagged 5 with success logs, shows a toast and closes the screen
 * with the slide transition. A failed Result shows the server message or a generic
 * registration-failure text.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class RegisterCallback2 implements ResponseCallback {
    final RegisterActivity2 activity;

    RegisterCallback2(RegisterActivity2 activity) {
        this.activity = activity;
    }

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


    public void onSuccess(String response, int tag) {
        // The dialog is closed before the tag is checked, so it never stays up after a reply.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (tag == 5) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                MiscUtils.logDebug(this.activity.logTag, "注册成功");
                MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.register_success));
                this.activity.finishWithAnimation();
            } else {
                String message = result.getMessage();
                // An empty server message falls back to the register_fall string.
                if (StringUtils.isEmpty(message)) {
                    MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.register_fall));
                } else {
                    MiscUtils.showToast(this.activity.context, message);
                }
            }
        }
    }
}
