/*
 * First registration step: reads a phone number, checks that it is present and well formed, then
 * asks the server to send a verification code to it. Taps on back and submit go to one listener
 * built with this activity, and the server's reply goes to one callback also built with it.
 * validatePhone stores the trimmed number in phone, which requestVerificationCode sends, so
 * validation has to succeed first. A cancelable progress dialog is shown before the request and
 * kept in the package-visible progressDialog field.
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

public class RegisterActivity1 extends HideKeyboardActivity {

	Context context;

	ProgressDialog progressDialog;

	/**
	 * Set only by validatePhone and sent as the contact parameter.
	 */
	String phone;

	private ImageView backButton;
	private TextView titleView;
	private EditText phoneEdit;
	private Button submitButton;

	private OnClickListener clickListener = new RegisterClickListener1(this);
	private ResponseCallback requestCallback = new RegisterCallback1(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register1);

		context = this;

		initViews();
	}

	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		submitButton = (Button) findViewById(R.id.btn_ok);

		titleView.setText(R.string.register_title);

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	final boolean validatePhone() {
		phone = phoneEdit.getText().toString().trim();

		// The empty check comes first, so a blank field gets its own prompt instead of the format
		// message.
		if (StringUtils.isEmpty(phone)) {
			MiscUtils.showToast(context, getString(R.string.et_input_PhoneNum));
			return false;
		} else if (!MiscUtils.isPhoneNumber(phone)) {
			MiscUtils.showToast(context, getString(R.string.nophonenum));
			return false;
		}

		return true;
	}

	final void requestVerificationCode() {
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it while the request is still running.
		progressDialog = ProgressDialog.show(context, "", getResources()
				.getString(R.string.wait), true, true);
		String url = ApiClient.getUrl("verificationSend");
		RequestParams params = new RequestParams();
		params.put("contact", phone);
		// Sent as the string "0", next to the number under the contact key.
		params.put("type", "0");
		ApiClient.sendPost(url, 6, params,
				requestCallback);
	}
}
