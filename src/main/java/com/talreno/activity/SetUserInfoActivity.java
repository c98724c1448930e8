/*
 * Shows the signed-in user's nickname, sex, city and signature from the application-wide profile.
 * Taps on the name, sex and signature rows and the back button go to one listener built with this
 * activity. The values are refilled in onStart rather than onCreate, so they are read again from
 * the shared profile each time the screen becomes visible.
 */
package com.talreno.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.model.Profile;
import com.talreno.utils.StringUtils;

public class SetUserInfoActivity extends BaseActivity {
	Context context;

	private ImageView backButton;
	private LinearLayout nameLayout, sexLayout, signatureLayout;
	private TextView titleView, nameView, sexView, addressView,
			signatureView;

	private OnClickListener clickListener = new SetUserInfoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info);
		context = this;

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onCreate has already run initViews, so the views exist here.
		showUserInfo();
	}

	/**
	 * Initialize the UI elements
	 */
	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);
		titleView.setText("\u4e2a\u4eba\u8d44\u6599");

		nameLayout = (LinearLayout) findViewById(R.id.view_name);
		sexLayout = (LinearLayout) findViewById(R.id.view_sex);
		signatureLayout = (LinearLayout) findViewById(R.id.view_qianming);

		nameView = (TextView) findViewById(R.id.tv_name);
		sexView = (TextView) findViewById(R.id.tv_sex);
		addressView = (TextView) findViewById(R.id.tv_addr);
		signatureView = (TextView) findViewById(R.id.tv_qianming);

		backButton.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		signatureLayout.setOnClickListener(clickListener);
	}

	/**
	 * Show the user's information
	 */
	private void showUserInfo() {
		Profile userInfo = MyApplication.getInstance().getUserInfo();

		// Empty values are shown as a single space instead of being left as they were.
		String name = userInfo.getNickname();
		if (!StringUtils.isEmpty(name)) {
			nameView.setText(name);
		} else {
			nameView.setText(" ");
		}
		String sex = userInfo.getSex();
		if (!StringUtils.isEmpty(sex)) {
			sexView.setText(sex);
		} else {
			sexView.setText(" ");
		}
		String address = userInfo.getCity();
		if (!StringUtils.isEmpty(address)) {
			addressView.setText(address);
		} else {
			addressView.setText(" ");
		}
		String qianming = userInfo.getQianming();
		if (!StringUtils.isEmpty(qianming)) {
			signatureView.setText(qianming);
		} else {
			signatureView.setText(" ");
		}
		// The city is read a second time, and this result is what stays on screen: a non-empty
		// city is shown as is, otherwise a fixed default text replaces the single space set above.
		String add=userInfo.getCity();
		if(!StringUtils.isEmpty(add)){
			addressView.setText(add);
		}else {
			addressView.setText("\u5e7f\u5dde");
		}
	
	}
}
