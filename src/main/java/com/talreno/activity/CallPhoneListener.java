/*
 * Click handler tied to one phone number. It closes the details popup menu, then starts an
 * ACTION_CALL intent with a tel: URI built from that number.
 */
package com.talreno.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPhoneListener implements android.view.View.OnClickListener {
	final DetailsActivity activity;
	private final String phoneNumber;
	
	CallPhoneListener(DetailsActivity activity, String number) {
		this.activity = activity;
		phoneNumber = number;
	}
	
	public void onClick(View view) {
		activity.dismissPopMenu();
		Intent intent = new Intent(Intent.ACTION_CALL,
				   Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
	}
}
