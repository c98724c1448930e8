/*
 * Handles the server reply to request id 7 from the registration verification screen. On success
 * it opens the second registration step for the activity's phone and finishes this screen.
 * Otherwise it shows the server message or a fallback string. Both paths first dismiss the
 * progress dialog.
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

class RegisterVerifyListener implements ResponseCallback {
    final RegisterVerification activity;

    RegisterVerifyListener(RegisterVerification activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestId) {
        // The dialog may not exist, hence the null check; it is dismissed on both error and
        // success.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // A NoNetworkException gets the no-network toast, and any other failure gets the generic
        // link-failure toast.
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String content, int requestId) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // Only request id 7 is handled; other ids only dismiss the dialog.
        if (requestId == 7) {
            Result result = JsonParser.parseResult(content);
            if (result.isSuccess()) {
                MiscUtils.logDebug("", "检验验证码：" + content);
                MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.send_success));
                IntentLauncher.startRegister2(this.activity.context, this.activity.phone);
                // Finishing after the launch takes this screen off the back stack.
                this.activity.finish();
                return;
            }
            String msg = result.getMessage();
            // An empty server message falls back to the send_code_fall string.
            if (StringUtils.isEmpty(msg)) {
                MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.send_code_fall));
            } else {
                MiscUtils.showToast(this.activity.context, msg);
            }
        }
    }
}
