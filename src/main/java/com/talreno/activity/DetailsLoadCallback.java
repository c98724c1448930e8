/*
 * Handles the detail request's outcome. Any error becomes a toast that tells a missing network
 * apart from other failures. A success with request code 11 is parsed into the activity's
 * detailInfo, and then the info layouts are shown and filled.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;

class DetailsLoadCallback implements ResponseCallback {
	final DetailsActivity activity;
	
	DetailsLoadCallback(DetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e, int requestCode) {
		if (e instanceof NoNetworkException) {
			MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
		} else {
			MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int requestCode) {
		if (requestCode == 11) {
			activity.detailInfo = JsonParser.parsePublishDetail(response);
			// If parsing yields null, neither step runs and detailInfo stays null, so click
			// branches guarded on it stay inert.
			if (activity.detailInfo != null) {
				activity.showInfoLayouts();
				activity.fillDetailInfo();
			}
		}
	}
}
