/*
 * Splash screen that records the screen size in AppConstants, sizes the splash image to the screen
 * width, and after 1500 ms runs StartAutoLoginRunnable. restoreLogin replays the saved login by
 * type with Base64-decoded values from PreferenceStore. Whether login succeeds or fails, the main
 * screen is opened and this one closes.
 */
package com.talreno.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talreno.AppConstants;
import com.talreno.IntentLauncher;
import com.talreno.R;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.PreferenceStore;

public class StartActivity extends BaseLoginActivity {

	private final String TAG = "StartActivity";

	// 控件相关对象
	private ImageView splashImage;

	final void restoreLogin(String type) {
		PreferenceStore store = new PreferenceStore(this);
		// Type "1" logs in with the QQ openid, "2" with the Weibo uid and "3" with phone and
		// password; any other type does nothing.
		if(type.equals("1")){
			String openId = MiscUtils.decodeBase64(store.getString("QQ_openid"));
			this.loginQq(openId);
		}else if(type.equals("2")) {
			String uid = MiscUtils.decodeBase64(store.getString("WB_uid"));
			this.loginWeibo(uid);
		}else if(type.equals("3")){
			String phoneNum = MiscUtils.decodeBase64(store.getString("Phone_num"));
			String password = MiscUtils.decodeBase64(store.getString("Phone_Paw"));
			this.loginWithPassword(phoneNum, password);
		}
	}

	@Override
	public void finishWithSuccess() {
		IntentLauncher.startMain(this);
		this.finish();
	}

	@Override
	public void onLoginFailure() {
		IntentLauncher.startMain(this);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.start);

		this.splashImage = (ImageView) this.findViewById(R.id.iv_startbtnIv);

		AppConstants.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		AppConstants.screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		// Height is 0.284 of the width: a 1080-pixel-wide screen gives 306.72, cast to 306.
		double imageRatio = 0.284;
		int imageWidth = AppConstants.screenWidth;
		double imageHeight = imageWidth * imageRatio;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashImage.getLayoutParams();
		lp.height = (int)imageHeight;
		lp.width = imageWidth;
		this.splashImage.setLayoutParams(lp);

		this.setShowDialog(false);
		
		new Handler().postDelayed(new StartAutoLoginRunnable(this), 1500);

	}
}
