/*
 * Handles the reply to the send-verification-code request from ForgetPawActivity. Each outcome
 * dismisses progressDialog, and network errors give a no-network or connection-failure toast. A
 * successful code-6 reply shows a sent toast, opens the verification screen with activity.phone
 * and finishes this activity. A failed reply shows the server message or a default text.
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

class ForgetPawCallback implements ResponseCallback {
    final ForgetPawActivity activity;

    ForgetPawCallback(final ForgetPawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Only request code 6 is acted on; other codes just close the dialog.
        if (requestCode == 6) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                MiscUtils.logDebug("", "发送验证码：" + response);
                MiscUtils.showToast(
                        activity.context,
                        activity.getString(R.string.send_success));
                IntentLauncher.startVerification(activity.context,
                        activity.phone);
                // finish() runs after the launch, so going back from the verification screen does
                // not return to this form.
                activity.finish();

            } else {
                String message = result.getMessage();
                if (StringUtils.isEmpty(message)) {
                    MiscUtils.showToast(activity.context,
                            activity.getString(R.string.send_code_fall));
                } else {
                    MiscUtils.showToast(activity.context, message);
                }
            }
        }
    }

}
