/*
 * Handles VerificationActivity's buttons: back closes the screen, and OK submits the code only
 * when validateInput returns true, so invalid input sends no request.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class VerificationClickListener implements View.OnClickListener{
	final VerificationActivity activity;
	
	VerificationClickListener(VerificationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				activity.finishWithAnimation();
				break;
				
			case R.id.btn_ok:
				if (activity.validateInput()) {
					activity.submitCode();
				}
				break;
		}
		
	}
}
