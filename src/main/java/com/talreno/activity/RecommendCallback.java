/*
 * Drives RecommendActivity's submit from network responses. One image upload, tagged 10, comes
 * first. "FAIL" in any case aborts with a toast and closes the dialog; any other reply calls
 * submitRecommendation directly. The response tagged 25 closes the dialog and reports the parsed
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

class RecommendCallback implements ResponseCallback {
    final RecommendActivity activity;

    RecommendCallback(RecommendActivity activity) {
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
            if (response.equalsIgnoreCase("FAIL")) {
                Toast.makeText(this.activity.context, "上传图片失败", Toast.LENGTH_SHORT).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                return;
            }
            // Unlike the publish flow, no further upload follows, so the first successful upload
            // sends the recommendation.
            this.activity.submitRecommendation();
        } else if (tag == 25) {
            // The dialog opened by the click listener stays up across the upload and is closed
            // only here or on an error.
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            MiscUtils.logDebug("AA:Applypublish_num", "reponse:" + response);
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess()) {
                this.activity.showToast(1, "提交成功！");
            } else {
                String message = result.getMessage();
                // An empty server message falls back to a generic failure text.
                if (StringUtils.isEmpty(message)) {
                    this.activity.showToast(0, "提交失败");
                } else {
                    this.activity.showToast(0, message);
                }
            }
        }
    }
}
