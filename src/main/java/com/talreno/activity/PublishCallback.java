/*
 * Drives PublishActivity's submit sequence from network responses. Each response tagged 10 is one
 * image upload. "FAIL" aborts with a toast and closes the dialog; anything else sets submitPending
 * and asks for the next upload. The response tagged 24 closes the dialog and reports the parsed
 * Result through showToast, with 1 for success and 0 for failure. Errors close the dialog and show
 * a no-network or link-failure toast.
 */
package com.talreno.activity;

import android.widget.Toast;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class PublishCallback implements ResponseCallback {
    final PublishActivity activity;

    PublishCallback(PublishActivity activity) {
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
        if (tag == 10) {
            MiscUtils.logDebug("AA:UserImageAdd_num", "reponse:" + response);
            // The check ignores case, so "fail" also aborts the chain, and no further upload is
            // started.
            if (response.equalsIgnoreCase("FAIL")) {
                Toast.makeText(this.activity.context, "上传图片失败", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                return;
            }
            // submitPending is set before uploadNextImage runs, so it is already true when the
            // activity decides what follows the upload.
            this.activity.submitPending = true;
            this.activity.uploadNextImage();
        } else if (tag == 24) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            MiscUtils.logDebug("AA:Applypublish_num", "reponse:" + response);
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                this.activity.showToast(1, "提交成功！");
            } else {
                String message = result.getMessage();
                // An empty server message falls back to a generic failure text; otherwise the
                // server's text is shown as is.
                if (StringUtils.isEmpty(message)) {
                    this.activity.showToast(0, "提交失败");
                } else {
                    this.activity.showToast(0, message);
                }
            }
        }
    }
}
