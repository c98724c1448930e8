/*
 * Collects a phone number and requests a verification code for it. The OK button and the back
 * image share clickListener. validatePhone trims the input into phone and shows a toast when it is
 * empty or fails MiscUtils.isPhoneNumber. sendVerificationCode posts phone as "contact", with type
 * "0", to "verificationSend" under request code 6.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

public class ForgetPawActivity extends HideKeyboardActivity {
	
	private ImageView backButton;
	private TextView titleText;
	private Button okButton;
	private EditText phoneEdit;
	
	String phone;
    Context context;
	
    ProgressDialog progressDialog;	 
    
	private View.OnClickListener clickListener = new ForgetPawClickListener(this);
	
	private ResponseCallback requestCallback = new ForgetPawCallback(this);
	
	private void initViews() {
	    View topView = findViewById(R.id.view_top);
	    this.backButton = ((ImageView)topView.findViewById(R.id.iv_back));
	    this.titleText = ((TextView)topView.findViewById(R.id.tv_tital));
	    this.okButton = ((Button)findViewById(R.id.btn_ok));
	    this.phoneEdit = ((EditText)findViewById(R.id.et_phone));
	    this.titleText.setText(R.string.forget_paw_title);
	    this.backButton.setOnClickListener(this.clickListener);
	    this.okButton.setOnClickListener(this.clickListener);
	}
	
	/**
	 * Package-private and final, so it can be called from other classes in this package. Returns
	 * true only when the trimmed input is non-empty and passes isPhoneNumber; each failure shows
	 * its own toast.
	 */
	final boolean validatePhone() {
		boolean bResult = false;
		phone = phoneEdit.getText().toString().trim();
		 if (StringUtils.isEmpty(phone)) {
		     MiscUtils.showToast(context,
		     getString(R.string.et_input_PhoneNum));
		 } else {
		     if (!MiscUtils.isPhoneNumber(phone)) {
		    	 MiscUtils.showToast(context,
			     getString(R.string.nophonenum));
		     } else {
			    	bResult = true;
		     }
		 }
		return bResult;
	}
	
	/**
	 * Reads phone, which only validatePhone assigns, so validatePhone must succeed first;
	 * otherwise phone is still null.
	 */
	final void sendVerificationCode() {		
	    progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		RequestParams params= new RequestParams();
		params.put("contact", phone);
		params.put("type", "0");	
		ApiClient.sendPost(ApiClient.getUrl("verificationSend"), 6, params, requestCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_paw);
		
		// Set before any click can reach validatePhone, which passes it to showToast.
		context = this;
		
		initViews();		
	}
}
