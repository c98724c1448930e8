/*
 * Handles the password-reset reply for ReSetPawActivity. The progress dialog is closed on every
 * success or error. A response tagged 26 with success logs, shows a toast and finishes the
 * activity. A failed Result shows the server message or a generic reset-failure text, and errors
 * tell no network apart from other failures.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class ResetPawCallback implements ResponseCallback {
    final ReSetPawActivity activity;

    ResetPawCallback(ReSetPawActivity activity) {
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
        // The dialog is closed before the tag check, so a reply with any tag closes it.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (tag == 26) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                MiscUtils.logDebug("", "重设密码：" + response);
                MiscUtils.showToast(this.activity.context, "重设密码成功");
                // Plain finish() closes the screen after a successful reset; on failure the screen
                // stays open so the user can retry.
                this.activity.finish();
            } else {
                String message = result.getMessage();
                if (StringUtils.isEmpty(message)) {
                    MiscUtils.showToast(this.activity.context, "重设密码失败");
                } else {
                    MiscUtils.showToast(this.activity.context, message);
                }
            }
        }
    }
}
