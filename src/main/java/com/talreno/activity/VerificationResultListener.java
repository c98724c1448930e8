/*
 * Handles the server's reply to the verification-code check, tag 7. The progress dialog is
 * dismissed on every reply and error. On success it opens the reset-password screen and finishes.
 * On rejection it shows the server message or a default failure text.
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

class VerificationResultListener implements ResponseCallback{
	final VerificationActivity activity;
	
	VerificationResultListener(VerificationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(Exception e, int type) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if (e instanceof NoNetworkException) {
			MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
        }else {
        	MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
        }
	}

	@Override
	public void onSuccess(String response, int type) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if(type == 7)
       {
			Result result = JsonParser.parseResult(response);
			
			if(result.isSuccess()) {
				MiscUtils.logDebug("", "检验验证码："+response);
				MiscUtils.showToast(activity.context, activity.getString(R.string.send_success));
				
				// Passes the verified phone and code on to the reset screen, then finishes so this
				// screen is no longer on the back stack.
				IntentLauncher.startResetPassword(activity.context, activity.phone, activity.code);
				activity.finish();
   	
			}else {
				String info = result.getMessage();
				
				if(StringUtils.isEmpty(info)) {
					MiscUtils.showToast(activity.context, activity.getString(R.string.send_code_fall));
				}else {
					MiscUtils.showToast(activity.context, info);
				}
			}
		}
	}
}
