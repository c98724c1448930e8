/*
 * Handles the save-signature reply for EditQianming. Both outcomes close progressDialog, and
 * errors give a network or connection toast. A successful code-2 reply shows a tip dialog, copies
 * activity.signature into the cached user info and sets MyFragment.userInfoDirty.
 */
package com.talreno.activity;

import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.fragment.MyFragment;
import com.talreno.model.Result;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class QianmingCallback implements ResponseCallback {
    final EditQianming activity;

    QianmingCallback(final EditQianming activity) {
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
        if (requestCode == 2) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                // The last argument is true here and false in both failure dialogs below.
                DialogUtils.showTipDialog(activity, 1, "保存成功", true);
                // The cached user info changes only after the server confirms, so a failed save
                // leaves the old signature in place.
                MyApplication.getInstance().getUserInfo()
                        .setQianming(activity.signature);
                MyFragment.userInfoDirty = true;

            } else {
                String message = result.getMessage();
                // An empty server message falls back to a fixed failure text.
                if (StringUtils.isEmpty(message)) {
                    DialogUtils.showTipDialog(activity, 0, "保存失败", false);
                } else {
                    DialogUtils.showTipDialog(activity, 0, message, false);
                }
            }
        }
    }
}
