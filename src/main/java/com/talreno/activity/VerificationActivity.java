/*
 * Screen where the user enters the verification code for the phone number passed in the "phone"
 * extra. VerificationClickListener handles the back and confirm buttons. validateInput reads and
 * checks the code, and submitCode shows a progress dialog and posts phone and code to
 * verificationCheck with request code 7. The reply goes to VerificationResultListener.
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

/**
 * 获取验证码类：
 */
public class VerificationActivity extends HideKeyboardActivity {

	Context context;
	private ImageView backButton;
	private TextView titleText;
	private EditText codeEditText;
	private Button confirmButton;

	String phone;
	/**
	 * Filled by validateInput from the trimmed text field, so submitCode relies on validateInput
	 * having run first.
	 */
	String code;

	ProgressDialog progressDialog;
	private View.OnClickListener clickListener = new VerificationClickListener(this);
	
	private ResponseCallback responseListener = new VerificationResultListener(this);

	private void initViews() {
		View view = findViewById(R.id.view_top);
		this.backButton = (ImageView) view.findViewById(R.id.iv_back);
		this.titleText = (TextView) view.findViewById(R.id.tv_tital);
		this.confirmButton = (Button) this.findViewById(R.id.btn_ok);
		this.codeEditText = (EditText) this.findViewById(R.id.et_verification);

		this.titleText.setText(R.string.et_verification_code);
		this.backButton.setOnClickListener(this.clickListener);
		this.confirmButton.setOnClickListener(this.clickListener);
	}

	final boolean validateInput() {
		boolean isOk = false;
		// Surrounding spaces are dropped, so "  1234 " is stored as "1234" and a blank entry
		// counts as empty.
		this.code = this.codeEditText.getText().toString().trim();
		// The phone is checked first, and only one toast appears, for the first missing value.
		if (StringUtils.isEmpty(this.phone)) {
			MiscUtils.showToast(this.context, this.getString(R.string.phonefail));
		}else if (StringUtils.isEmpty(this.code)) {
			MiscUtils.showToast(this.context, this.getString(R.string.et_code));
		}else {
			isOk = true;
		}
		return isOk;
	}

	final void submitCode() {
		// The indeterminate, cancelable dialog is kept in progressDialog so it can be dismissed
		// later.
		this.progressDialog = ProgressDialog.show(this.context, "", this
				.getResources().getString(R.string.wait), true, true);
		RequestParams params = new RequestParams();
		params.put("contact", this.phone);
		params.put("code", this.code);
		ApiClient.sendPost(ApiClient.getUrl("verificationCheck"),
				7, params, this.responseListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.verification);
		this.context = this;
        this.phone = this.getIntent().getStringExtra("phone");
		this.initViews();
	}
}
