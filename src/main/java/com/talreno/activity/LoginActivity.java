/*
 * Phone-number login screen whose buttons and links all share one LoginClickListener bound in
 * initViews. validateInput reads and trims both inputs into phone and enteredPassword and reports
 * whether they pass, showing a toast for the first problem found.
 */
package com.talreno.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talreno.R;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseLoginActivity {
	
	String phone, enteredPassword;
	
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	
	/**
	 * 手机号码输入框
	 */
	private EditText phoneInput;
	
	/**
	 * 密码输入框
	 */
	private EditText passwordInput;
	
	/**
	 * 注册文本
	 */
	private TextView registerText;
	
	/**
	 * 忘记密码文本
	 */
	private TextView forgetPasswordText;
	
	/**
	 * QQ账号登录按钮
	 */
	private LinearLayout qqLoginButton;
	
	/**
	 * weibo账号登录按钮
	 */
	private LinearLayout weiboLoginButton;
	
	/**
	 * 登录按钮
	 */
	private Button loginButton;
	
	/**
	 * 上下文
	 */
	Context context;

	private String TAG = "LoginActivity";
	// 视图点击监听器
	private View.OnClickListener clickListener = new LoginClickListener(this);
	
	/**
	 * 初始化组件
	 */
	private void initViews() {
		// 首先取得各个组件的引用
		backButton = (ImageView) findViewById(R.id.iv_back);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_paw);
		registerText = (TextView) findViewById(R.id.to_register);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forget_paw);
		qqLoginButton = (LinearLayout) findViewById(R.id.btn_login_qq);
		weiboLoginButton = (LinearLayout) findViewById(R.id.btn_login_weibo);
		loginButton = (Button) findViewById(R.id.btn_login);
		// 为按钮等绑定点击事件的监听器
		backButton.setOnClickListener(clickListener);
		registerText.setOnClickListener(clickListener);
		forgetPasswordText.setOnClickListener(clickListener);
		qqLoginButton.setOnClickListener(clickListener);
		weiboLoginButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);

	}
	
	/**
	 * 验证输入模块，确保输入的内容是完整且正确的
	 * @return
	 */
	final boolean validateInput() {
		// Both fields are assigned before any check, so they hold the trimmed text even when
		// validation fails. Checks stop at the first failure in this order: empty phone, phone
		// rejected by MiscUtils.isPhoneNumber, empty password; a valid number with a blank
		// password yields only the password toast. Whitespace-only entries count as empty after
		// trimming.
		phone = phoneInput.getText().toString().trim();
		enteredPassword = passwordInput.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			MiscUtils
					.showToast(context, getString(R.string.et_input_PhoneNum));
			return false;
		} else if (!MiscUtils.isPhoneNumber(phone)) {
			MiscUtils.showToast(context, getString(R.string.nophonenum));
			return false;
		} else if (StringUtils.isEmpty(enteredPassword)) {
			MiscUtils.showToast(context, getString(R.string.et_input_paw));
			return false;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// context must be set before any validation, since validateInput uses it for its toasts.
		context = this;
		initViews();
	}
	
}
