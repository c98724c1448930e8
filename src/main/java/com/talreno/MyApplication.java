/*
 * Keeps app-wide state in a process-wide singleton. onCreate records the instance, creates an
 * empty Profile, configures the image loader's disk cache, initializes the Baidu map manager and
 * schedules three repeating broadcasts. Other code reaches this state through getInstance, which
 * returns null until onCreate has run. autoLogin marks the session as logged in and writes the
 * login type, the last uid and Base64-encoded account fields to a PreferenceStore.
 */
package com.talreno;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talreno.model.Profile;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.PreferenceStore;

import java.io.File;

public class MyApplication extends Application {
	/**
	 * Assigned only in onCreate, so getInstance returns null before the application has been
	 * created.
	 */
	private static MyApplication instance = null;

	public static synchronized MyApplication getInstance() {
		return instance;
	}
	 
	public static void initImageLoader(Context context) {
		// Images go to the cache directory from AppConstants. Tasks run in FIFO order, and only
		// one size of each image is kept in memory; the disk cache size is 50 * 1024 * 1024 =
		// 52,428,800 bytes.
		File cacheDir = new File(AppConstants.universalCacheDir);
		// 创建全局静态配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir)) // 自定义缓存路径
				.diskCacheSize(50 * 1024 * 1024) // 缓存容量
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.build();

		// The global ImageLoader must be configured here before any image is loaded through it.
		ImageLoader.getInstance().init(config);
	}

	private Profile userInfo = null;
	private boolean loggedIn;
	public BMapManager mapManager = null;
	/**
	 * Starts as true and is set to false only by BaiduErrorListener, on permission state 300.
	 */
	public boolean permissionGranted = true;
	
	public void setUserInfo(Profile userInfo) {
		this.userInfo = userInfo;
	}

	public void autoLogin(String loginType, String accountId,String password) {
		
		// loginType must be non-null because equals is called on it, and userInfo must be non-null
		// because getUid is called on it.
		loggedIn = true;
		PreferenceStore preferenceStore = new PreferenceStore(this);
		preferenceStore.putString("autoLoginType", loginType);
		preferenceStore.putString("lastUserUid", userInfo.getUid());
		userInfo.setLoginType(loginType);
		//loginType为1 = QQ登录 accountId为openid
		if (loginType.equals("1")){
			// For loginType "1", the account id is stored on the profile and saved Base64-encoded
			// under "QQ_openid".
			userInfo.setQqOpenId(accountId);
			String encodeString = MiscUtils.encodeBase64(accountId);
			preferenceStore.putString("QQ_openid", encodeString);
		//loginType为2 = 微博登录 accountId为微博uid
		}else if(loginType.equals("2")){
			// For loginType "2", the account id is stored on the profile and saved Base64-encoded
			// under "WB_uid".
			userInfo.setWeiboUid(accountId);
			String encodeString = MiscUtils.encodeBase64(accountId);
			preferenceStore.putString("WB_uid", encodeString);
		//loginType为3 = 普通登录 accountId为phone，password为pasworld账户密码
		}else if(loginType.equals("3")){
			// For loginType "3", both the phone and the password are saved Base64-encoded. Any
			// other type saves only the type and the uid.
			userInfo.setMobile(accountId);
			String encodeString = MiscUtils.encodeBase64(accountId);
			String encodeStringkey = MiscUtils.encodeBase64(password);
			preferenceStore.putString("Phone_num", encodeString);
			preferenceStore.putString("Phone_Paw", encodeStringkey);
		}
		
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void initBaiduMap(Context context) {
		// An existing manager is reused, so a repeated call only runs init again.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		// A false return from init shows a long toast. Later network and permission states arrive
		// through BaiduErrorListener.
		if (!mapManager.init("YOUR_BAIDU_MAP_KEY",
				new BaiduErrorListener())) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	// 登录？不登录？
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public Profile getUserInfo() {
		return userInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that BaiduErrorListener's toasts, and any caller of getInstance, can reach
		// this instance.
		MyApplication.instance = this;
		// Created before anything else runs, so autoLogin always finds a profile to fill.
		userInfo = new Profile();
		MyApplication.initImageLoader(getApplicationContext());
		initBaiduMap(this);
		setPushAlarms();
	}

	// 定时广播：启动推送服务，并检查连接与消息
	private void setPushAlarms() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		String[] actions = { "android.alarm.push.action", "android.alarm.tianads.checklive.action",
				"android.alarm.tianads.checkmessage.action" };
		for (int i = 0; i < actions.length; i++) {
			// With i = 0, 1 and 2, the first triggers fall at now, now + 60,000 ms and now +
			// 120,000 ms. Each then repeats every 300,000 ms (five minutes), so the three
			// broadcasts never fire together. RTC_WAKEUP wakes the device for them.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + i * 60000,
					5 * 60000, PendingIntent.getBroadcast(this, i, new Intent(actions[i]), 0));
		}
	}

}
