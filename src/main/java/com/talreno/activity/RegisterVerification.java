/*
 * Checks the verification code the user typed for the phone number passed under the Intent extra
 * "phone". Taps on back and submit go to one listener built with this activity, and the server's
 * reply goes to one callback also built with it. validateInput stores the trimmed code, and
 * verifyCode then posts it with the phone number, so validation has to succeed first. A cancelable
 * progress dialog is shown while the request runs and kept in progressDialog.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class RegisterVerification extends HideKeyboardActivity {

	Context context;

	/**
	 * Package-visible, so classes in this package can read the number, for example to pass it on
	 * to the next step.
	 */
	String phone;
	private String code;

	ProgressDialog progressDialog;

	private ImageView backButton;
	private TextView titleView;
	private EditText codeEdit;
	private Button submitButton;

	private OnClickListener clickListener = new RegisterVerificationClickListener(
			this);
	private ResponseCallback requestCallback = new RegisterVerifyListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification);

		context = this;

		// Read before initViews, unlike RegisterActivity2; validateInput rejects the form when it
		// is empty.
		phone = getIntent().getStringExtra("phone");

		initViews();
	}

	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);
		submitButton = (Button) findViewById(R.id.btn_ok);
		codeEdit = (EditText) findViewById(R.id.et_verification);

		titleView.setText(R.string.et_verification_code);

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	final boolean validateInput() {
		code = codeEdit.getText().toString().trim();

		// The phone is checked before the code, so a missing number is reported even when a code
		// was typed.
		if (StringUtils.isEmpty(phone)) {
			MiscUtils.showToast(context, getString(R.string.phonefail));
			return false;
		} else if (StringUtils.isEmpty(code)) {
			MiscUtils.showToast(context, getString(R.string.et_code));
			return false;
		}

		return true;
	}

	final void verifyCode() {
		// Cancelable, so the user can dismiss the wait while the request continues.
		progressDialog = ProgressDialog.show(context, "", getResources()
				.getString(R.string.wait), true, true);
		String url = ApiClient.getUrl("verificationCheck");
		RequestParams params = new RequestParams();
		params.put("contact", phone);
		params.put("code", code);
		ApiClient.sendPost(url, 7, params,
				requestCallback);
	}
	
}
