/*
 * Logs a user in either with a login id and password or with a QQ or Weibo account, and closes
 * with result code 100 once the server accepts. authorizeQq and authorizeWeibo start the provider
 * authorization with a handler. LoginHandler receives the granted account id and calls loginOther.
 * The server reply to loginOther, like the reply to loginWithPassword, goes to LoginCallback. The
 * fields below are shared state that LoginCallback, LoginHandler and the profile listeners read
 * and write, so loginType and userId must be set before a login reply arrives. onActivityResult
 * hands the authorization result back to the helper of the flow in progress.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.fragment.HomeFragment;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.login.QQLoginUtil;
import com.talreno.utils.login.WeiboLoginUtil;
import com.tencent.tauth.IUiListener;

/**
 * 
 * 登录基类
 */
public class BaseLoginActivity extends BaseActivity {
	
	String logTag = "LoginUtil";

	Context context;

	MyApplication app;

	/**
	 * Chooses which helper onActivityResult forwards to and which branch LoginCallback takes on a
	 * tag-1 reply; 0 means no third-party flow has started.
	 */
	int loginType = 0; // 1=qq  2=weibo  

	/** qq授权 */
	QQLoginUtil qqAuthHelper;

	/** 微博授权 */
	WeiboLoginUtil weiboAuthHelper;

	ResponseCallback loginCallback;

	ResponseCallback weiboCallback;

	private Handler handler;

	IUiListener qqListener;

	ProgressDialog progressDialog;

	final int qqType = 1;

	final int weiboType = 2;

	/**
	 * Sent as accountid by loginOther and later passed to autoLogin; for Weibo it is also sent
	 * with accessToken to fetch the profile.
	 */
	String userId = "";// qq或者微博openid

	String accessToken = "";

	String nickname = "";

	String avatarUrl = "";
	String loginId = "";
	String password = "";
	/**
	 * When false, no login request opens a progress dialog; the callbacks only dismiss
	 * progressDialog if it is non-null.
	 */
	private boolean showDialog = true;

	/**
	 * The callbacks are built before onCreate sets context and app; they keep this reference and
	 * read those fields only when invoked later.
	 */
	public BaseLoginActivity() {
		loginCallback = new LoginCallback(this);
		weiboCallback = new WeiboUserInfoCallback(this);
		qqListener = new QqUserInfoListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		app = MyApplication.getInstance();

		initHandler();
	}

	/**
	 * Request tag 1 routes the reply to LoginCallback's third-party branch; userId must already
	 * hold the provider id because it is read here.
	 */
	void loginOther(String type) {
		MiscUtils.logDebug(logTag, "AAA:正式登录---开始3  loginid:" + userId);
		if (showDialog) {
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		}

		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("accountid", userId);

		String url = ApiClient.getUrl("otherLogin");
		ApiClient.sendPost(url, 1, params, loginCallback);
	}

	private void initHandler() {
		handler = new LoginHandler(this);
	}

	/**
	 * Skips provider authorization for a caller that already has the id; qqAuthHelper stays null,
	 * so no profile fetch follows the login.
	 */
	public void loginQq(String userId) {
		loginType = qqType;
		this.userId = userId;
		loginOther("1");
	}

	/**
	 * Keeps the credentials in fields so LoginCallback can pass them to autoLogin; tag 4 marks the
	 * reply as a password login, sent with login type 3.
	 */
	public void loginWithPassword(String loginId, String password) {
		this.loginId = loginId;
		this.password = password;
		MiscUtils.logDebug(logTag, "登录---开始1");
		if (showDialog) {
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		}
		RequestParams params = new RequestParams();
		params.put("loginid", loginId);
		params.put("password", password);
		params.put("type", 3);

		String url = ApiClient.getUrl("userLogin");
		ApiClient.sendPost(url, 4, params, loginCallback);
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public void authorizeQq() {
		loginType = qqType;

		// handler is normally the LoginHandler built in onCreate; a plain Handler is created only
		// if this runs before that.
		if (handler == null) {
			handler = new Handler();
		}

		qqAuthHelper = new QQLoginUtil(context, handler);
		qqAuthHelper.login();
		MiscUtils.logDebug(logTag, "AAA:qq授权---开始1");
	}

	public void loginWeibo(String userId) {
		loginType = weiboType;
		this.userId = userId;
		loginOther("2");
	}

	public void authorizeWeibo() {
		loginType = weiboType;

		if (handler == null) {
			handler = new Handler();
		}

		weiboAuthHelper = new WeiboLoginUtil(context, handler);
		weiboAuthHelper.login();
		MiscUtils.logDebug(logTag, "AAA:微博授权---开始1");
	}

	/**
	 * Every successful path in the callbacks ends here; it flags the home screen for refresh,
	 * broadcasts the data change and returns result code 100.
	 */
	public void finishWithSuccess() {
		HomeFragment.needRefreshOnResume = true;
		// 登录成功，发送广播
		Intent intent = new Intent("my_datachange_action");
		context.sendBroadcast(intent);
		setResult(100);
		finish();
	}
	/**
	 * Empty hook for subclasses; LoginCallback calls it when a tag-1 or tag-4 request fails or is
	 * rejected.
	 */
	public void onLoginFailure(){
		
	}
	
	/**
	 * Checking loginType makes only the helper of the current flow receive the result; the Weibo
	 * path also needs the helper's ssoHandler to exist.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (loginType == qqType && qqAuthHelper != null) {
			qqAuthHelper.tencent.onActivityResult(requestCode, resultCode, data);
		}
		if (loginType == weiboType && weiboAuthHelper != null && weiboAuthHelper.ssoHandler != null) {
			weiboAuthHelper.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
