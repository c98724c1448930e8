/*
 * Finishes a password reset for the phone number and verification code passed in as the "phone"
 * and "code" intent extras. validateInput checks those two values and the two typed passwords.
 * submitReset then posts mobile, code and password with tag 26 to a shared response callback.
 * Clicks are handled by a separate listener built with this activity.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class ReSetPawActivity extends HideKeyboardActivity {
	
	Context context;
	
	private ImageView backView;
	private TextView titleView;	
	private Button okButton;
	
	private EditText pawInput1;
	EditText pawInput2;
	
	/**
	 * mobile and code come from the intent; password is filled by validateInput.
	 */
	private String mobile,password,code;
	
	ProgressDialog progressDialog;
	
	private void initViews() {
		
		View top = findViewById(R.id.view_top);
		
		backView = (ImageView) top.findViewById(R.id.iv_back);
		titleView = (TextView) top.findViewById(R.id.tv_tital);
		okButton = (Button) findViewById(R.id.btn_ok);
		
		pawInput1 = (EditText) findViewById(R.id.et_paw1);
		pawInput2 = (EditText) findViewById(R.id.et_paw2);
				
		titleView.setText(R.string.reset_paw_title);
		
		backView.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Toasts the first failure in this order: phone, code, empty password, format per
	 * MiscUtils.isValidPassword, then a mismatch with the trimmed second entry. It must run before
	 * submitReset, which sends the password it stores.
	 */
	final boolean validateInput(){
		password = pawInput1.getText().toString().trim();
		String password2 = pawInput2.getText().toString().trim();
		
		if(StringUtils.isEmpty(mobile)){
			MiscUtils.showToast(context, getString(R.string.phonefail));
			return false;
		}else if(StringUtils.isEmpty(code)){
			MiscUtils.showToast(context, getString(R.string.code_fall));
			return false;
		}else if (StringUtils.isEmpty(password)) {
			MiscUtils.showToast(context, getString(R.string.et_input_paw));
			return false;
		} else if (!MiscUtils.isValidPassword(password)) {
			MiscUtils.showToast(context, "密码请输入6-16位的字母或数字");
			return false;
		} else if (!password.equals(password2)) {
			MiscUtils.showToast(context, getString(R.string.et_paw_nomatch));
			return false;
		}
		
		return true;
	}
	
	final void submitReset(){
		// The dialog is indeterminate, the user can cancel it, and it is kept in progressDialog.
		progressDialog = ProgressDialog.show(context, "",
				getResources().getString(R.string.wait), true, true);
		
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		
		ApiClient.sendPost(ApiClient.getUrl("resetPaw"), 26, params, requestCallback);
	}
	
	private ResponseCallback requestCallback = new ResetPawCallback(this);

	private View.OnClickListener clickListener = new ResetPawClickListener(this);
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.reset_paw);
	    
	    context = this;
	    
	    Intent it = getIntent();
	    // Either extra may be absent and read as null, which validateInput reports before any
	    // request is sent.
	    mobile = it.getStringExtra("phone");
	    code = it.getStringExtra("code");
	    
	    initViews();
	  }

}
