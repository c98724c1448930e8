/*
 * Handles the reply to the feedback submit request for FeedbackActivity. Both outcomes first
 * dismiss progressDialog. Errors show a no-network or connection-failure toast. A success reply
 * with request code 12 is parsed into a Result whose flag picks a success or failure toast.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class FeedbackCallback implements ResponseCallback {
    final FeedbackActivity activity;

    FeedbackCallback(final FeedbackActivity activity) {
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
        // Replies with any other request code only close the dialog.
        if (requestCode == 12) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                activity.showToast(1, "提交成功");
            } else {
                String message = result.getMessage();
                // The server message is preferred when present; an empty one falls back to a fixed
                // failure text.
                if (StringUtils.isEmpty(message)) {
                    activity.showToast(0, "提交失败");
                } else {
                    activity.showToast(0, message);
                }
            }
        }
    }

}
