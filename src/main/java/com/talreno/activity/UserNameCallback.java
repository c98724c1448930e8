/*
 * Handles the save-nickname reply for EditUserName. Each outcome dismisses progressDialog, and
 * errors show a network or connection toast. A successful code-2 reply shows a toast, stores
 * activity.nickname in the cached user info and sets MyFragment.userInfoDirty.
 */
package com.talreno.activity;

import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.fragment.MyFragment;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class UserNameCallback implements ResponseCallback {
    final EditUserName activity;

    UserNameCallback(final EditUserName activity) {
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
        // Other request codes only close the dialog.
        if (requestCode == 2) {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                activity.showToast(1, "保存成功");
                // The cached nickname changes only after the server reports success, so a failed
                // save keeps the old one.
                MyApplication.getInstance().getUserInfo()
                        .setNickname(activity.nickname);
                MyFragment.userInfoDirty = true;

            } else {
                String message = result.getMessage();
                // An empty server message falls back to a fixed failure toast; otherwise the
                // server's text is shown.
                if (StringUtils.isEmpty(message)) {
                    activity.showToast(0, "保存失败");
                } else {
                    activity.showToast(0, message);
                }
            }
        }
    }
}
