package com.talreno.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPhoneListener implements android.view.View.OnClickListener {
	final DetailsActivity activity;
	private final String phoneNumber;
	
	CallPhoneListener(DetailsActivity _activity, String number) {
		this.activity = _activity;
		phoneNumber = number;
	}
	
	public void onClick(View arg0) {
		activity.dismissPopMenu();
		Intent localIntent = new Intent("android.intent.action.CALL",
				   Uri.parse("tel:" + phoneNumber));
		activity.startActivity(localIntent);
	}
}
