/*
 * Final registration step: collects a nickname and a password entered twice, checks them along
 * with the phone number passed under the Intent extra "phone", and posts the new account to the
 * server. Taps on back and submit go to one listener built with this activity. The server's reply
 * goes to one callback also built with it. validateInput stores the trimmed nickname and password
 * in fields that register then sends, so validation has to succeed first. A cancelable progress
 * dialog is shown before the request and kept in progressDialog.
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

public class RegisterActivity2 extends HideKeyboardActivity {

	Context context;

	ProgressDialog progressDialog;

	String logTag = "RegisterActivity2";
	private String phone, nickname, password;

	private ImageView backButton;
	private TextView titleView;
	private EditText nameEdit, passwordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;

	private OnClickListener clickListener = new RegisterClickListener2(this);
	private ResponseCallback requestCallback = new RegisterCallback2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register2);

		context = this;

		initViews();

		// Read after initViews; validateInput rejects the form when this is empty.
		phone = getIntent().getStringExtra("phone");
	}

	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);
		submitButton = (Button) findViewById(R.id.btn_ok);

		nameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_paw1);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_paw2);

		titleView.setText(R.string.register_title);

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * The checks run in a fixed order: phone, nickname, password present, password rule, then
	 * match. Only the first failure is reported before returning false.
	 */
	final boolean validateInput() {
		nickname = nameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// The confirmation is trimmed like the password, so "abc123 " and "abc123" count as equal.
		String confirmPassword = confirmPasswordEdit.getText().toString()
				.trim();

		if (StringUtils.isEmpty(phone)) {
			MiscUtils.showToast(context, getString(R.string.phonefail));
			return false;
		} else if (StringUtils.isEmpty(nickname)) {
			MiscUtils.showToast(context, getString(R.string.et_name));
			return false;
		} else if (StringUtils.isEmpty(password)) {
			MiscUtils.showToast(context, getString(R.string.et_input_paw));
			return false;
		} else if (!MiscUtils.isValidPassword(password)) {
			MiscUtils.showToast(context, "\u5bc6\u7801\u8bf7\u8f93\u51656-16\u4f4d\u7684\u5b57\u6bcd\u6216\u6570\u5b57");
			return false;
		} else if (!password.equals(confirmPassword)) {
			MiscUtils.showToast(context, getString(R.string.et_paw_nomatch));
			return false;
		}

		return true;
	}

	final void register() {
		// Indeterminate and cancelable, so the user can dismiss the wait while the request
		// continues.
		progressDialog = ProgressDialog.show(context, "", getResources()
				.getString(R.string.wait), true, true);
		String url = ApiClient.getUrl("register");
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password", password);
		params.put("nickname", nickname);
		// type goes as the integer 2, while the other values are strings.
		params.put("type", 2);
		ApiClient.sendPost(url, 5, params,
				requestCallback);

	}

}
