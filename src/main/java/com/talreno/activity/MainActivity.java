/*
 * Hosts three tabs (home, strategy, my) as fragments in one container, under a bottom menu bar
 * that can slide in and out. Menu clicks reach selectHome, selectStrategy or selectMy, which call
 * showTab only when the static currentTab differs and then restyle the menu. The my tab needs
 * login; otherwise login starts with request code 4, and onActivityResult reopens the tab on
 * result 100. onCreate registers the favourite receiver, starts location and shows the home tab;
 * onDestroy unregisters the receiver.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.fragment.HomeFragment;
import com.talreno.fragment.MyFragment;
import com.talreno.fragment.StrategyFragment;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.utils.location.LocationHelper;

/**
 * 应用程序主界面
 */
public class MainActivity extends FragmentActivity {
	
	private String TAG = "MainActivity";
	
	HomeFragment homeFragment = null;
	MyFragment myFragment = null;
	StrategyFragment strategyFragment = null;
	
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 主菜单项 - 首页，攻略，我的
	 */
	private LinearLayout homeMenu, strategyMenu, myMenu;
	
	/**
	 * 主菜单文本 - 首页，攻略，我的
	 */
	private TextView homeText, strategyText, myText;
	
	/**
	 * 主菜单按钮 - 首页，攻略，我的
	 */
	private ImageView homeIcon, strategyIcon, myIcon;
	
	private long lastBackPressTime = 0L;
	
	public static String currentTab = "";
	private FragmentManager fragmentManager;
	private Fragment currentFragment;
	
	/**
	 * Fragments are found by tag, so each tab is added once and afterwards only hidden and shown.
	 * An existing fragment is asked to refresh unless its class's static state equals 3. Any tag
	 * other than home or strategy builds a MyFragment.
	 */
	private void showTab(String tag) {
		currentTab = tag;
		MiscUtils.logDebug(TAG, "showTabData:" + tag);
		MiscUtils.logDebug("TEST:" + TAG, "showTabData:" + tag);
		
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		if(fragment == null) {
			MiscUtils.logDebug(TAG, tag + " is null");
			if ("HomeFragment".equals(tag)) {
				fragment = new HomeFragment(context);
				homeFragment = (HomeFragment) fragment;
			} else if(StrategyFragment.TAG.equals(tag)) {
				fragment = new StrategyFragment(context);
				strategyFragment = (StrategyFragment) fragment;
			} else {
				fragment = new MyFragment(context);
				myFragment = (MyFragment) fragment;
			}
			transaction.add(R.id.container, fragment, tag);
		} else {
			if ("HomeFragment".equals(tag)) {
				if(HomeFragment.pendingRefreshMode != 3) {
					((HomeFragment)fragment).refreshIfNeeded();
				}
			} else if(StrategyFragment.TAG.equals(tag)) {
				if(StrategyFragment.listState != 3) {
					((StrategyFragment)fragment).reloadIfChanged();
				}
			} else {
				if(MyFragment.refreshMode != 3) {
					((MyFragment)fragment).reloadIfChanged();
				}
			}
		}
		// 隐藏前一个选中的fragment
		if(currentFragment != null) transaction.hide(currentFragment);
		// 显示新选中的fragment
		transaction.show(fragment);
		transaction.commit();
		
		currentFragment = fragment;
	}
	
	/**
	 * 初始化各模块，设置响应监听器，并进行相应的初始配置
	 */
	private void initViews() {
		// 获取组件引用
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
		container = (FrameLayout) findViewById(R.id.container);
		homeMenu = (LinearLayout) findViewById(R.id.menu_homepage);
		strategyMenu = (LinearLayout) findViewById(R.id.menu_strategy);
		myMenu = (LinearLayout) findViewById(R.id.menu_my);
		homeText = (TextView) findViewById(R.id.tv_homepage);
		strategyText = (TextView) findViewById(R.id.tv_strategy);
		myText = (TextView) findViewById(R.id.tv_my);
		homeIcon = (ImageView) findViewById(R.id.iv_homepage);
		strategyIcon = (ImageView) findViewById(R.id.iv_strategy);
		myIcon = (ImageView) findViewById(R.id.iv_my);
		// 为各个主菜单按钮点击事件设置响应监听器
		homeMenu.setOnClickListener(tabClickListener);
		strategyMenu.setOnClickListener(tabClickListener);
		myMenu.setOnClickListener(tabClickListener);
		
		// fragmentManager must be set here, before the first showTab call in onCreate.
		fragmentManager = getSupportFragmentManager();
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_bottom);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_bottom);
		// hideBottomBar only starts this animation and changes neither the flag nor the
		// visibility, so any change after hiding depends on this listener.
		hideAnimation.setAnimationListener(animationListener);
	}
	
	/**
	 * 点击监听器
	 */
	private View.OnClickListener tabClickListener = new MainMenuClickListener(this);
	
	/**
	 * 广播数据接收
	 */
	private BroadcastReceiver receiver = new MainDataReceiver(this);
	
	/**
	 * 选中状态的处理方法
	 */
	/**
	 * 主页项选中处理
	 */
	final void selectHome() {
		// Fragments switch only when another tab is current, but colours and icons are always
		// reapplied, so a repeat click just restyles the menu.
		int fontColor = getResources().getColor(R.color.white);
		int fontColorSelected = getResources().getColor(R.color.yellow);
		if(!currentTab.equals("HomeFragment")) showTab("HomeFragment");
		// 首页项设置为选中样式
		homeText.setTextColor(fontColorSelected);
		strategyText.setTextColor(fontColor);
		myText.setTextColor(fontColor);
		// 设置各图标
		homeIcon.setImageResource(R.drawable.menu_first_yes);
		strategyIcon.setImageResource(R.drawable.menu_gonlue_no);
		myIcon.setImageResource(R.drawable.menu_persion_no);
	}
	/**
	 * 攻略项选中处理
	 */
	final void selectStrategy() {
		int fontColor = getResources().getColor(R.color.white);
		int fontColorSelected = getResources().getColor(R.color.yellow);
		if(!currentTab.equals(StrategyFragment.TAG)) showTab(StrategyFragment.TAG);
		// 攻略项设置为选中样式
		homeText.setTextColor(fontColor);
		strategyText.setTextColor(fontColorSelected);
		myText.setTextColor(fontColor);
		// 设置各图标
		homeIcon.setImageResource(R.drawable.menu_first_no);
		strategyIcon.setImageResource(R.drawable.menu_gonlue_yes);
		myIcon.setImageResource(R.drawable.menu_persion_no);
	}
	/**
	 * 我的项选中处理
	 */
	final void selectMy() {
		// When not logged in, nothing on screen changes; the login screen opens with request code
		// 4, which onActivityResult maps back here.
		if (MyApplication.getInstance().isLoggedIn()) {
			int fontColor = getResources().getColor(R.color.white);
			int fontColorSelected = getResources().getColor(R.color.yellow);
			if(!currentTab.equals("MyFragment")) showTab("MyFragment");
			homeText.setTextColor(fontColor);
			strategyText.setTextColor(fontColor);
			myText.setTextColor(fontColorSelected);
			homeIcon.setImageResource(R.drawable.menu_first_no);
			strategyIcon.setImageResource(R.drawable.menu_gonlue_no);
			myIcon.setImageResource(R.drawable.menu_persion_yes);
		} else {
			IntentLauncher.startLogin(context, 4);
		}
	}
	
	/**
	 * 选中状态的处理方法END
	 */
	
	LinearLayout bottomBar;
	FrameLayout container;
	private static Animation showAnimation, hideAnimation;
	
	LocationHelper locationHelper;
	private void startLocation() {
		locationHelper = new LocationHelper(context, new BaiduLocationListener(this));
		locationHelper.start();
	}
	
	/**
	 * 显示底部导航栏
	 */
	public void showBottomBar() {
		// bottomBarVisible is static, so it is shared by every instance of this class; showing is
		// skipped while it is already true.
		if(!bottomBarVisible) {
			bottomBarVisible = true;
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.bringToFront();
			bottomBar.startAnimation(showAnimation);
		}
	}
	
	/**
	 * 隐藏底部导航栏
	 */
	public void hideBottomBar() {
		if(bottomBarVisible) {
			bottomBar.startAnimation(hideAnimation);
		}
	}
	
	/**
	 * 标记底部导航栏显示隐藏状态
	 */
	public static boolean bottomBarVisible = true;
	
	/**
	 * 底部导航栏隐藏动画监听器
	 */
	private Animation.AnimationListener animationListener = new MainAnimationListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 counts as success: code 4 reopens the my tab, and code 7 opens publishing.
		// Codes 1 to 3 are forwarded to the current fragment cast to MyFragment, so they need the
		// my tab to be shown.
		if(requestCode == 4) {
			if(resultCode == 100) {
				// 登录成功，跳转我的界面
				selectMy();
			}
		} else if(requestCode == 1 || requestCode == 2 || requestCode == 3) {
			((MyFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
		} else if(requestCode == 7) {
			if(resultCode == 100) {
				IntentLauncher.startPublish(context);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs' fragments are not restored: showTab builds them anew, so that its fields and
		// currentFragment hold every fragment on screen.
		super.onCreate(null);
		MiscUtils.logDebug("", "MainActivity:onCreate");
		setContentView(R.layout.main_activity);

		context = this;
		
		initViews();
		
		ShareSDK.initSDK(this);
		
		// 注册广播接收器
		FavouriteManager.registerFavouriteReceiver(context, receiver);
		startLocation();
		
		// The static currentTab may still hold an earlier instance's tab, so it is reset here and
		// showTab is called directly instead of through selectHome.
		currentTab = "HomeFragment";
		homeText.setTextColor(getResources().getColor(R.color.yellow));
		homeIcon.setImageResource(R.drawable.menu_first_yes);
		
		showTab(currentTab);
		String fragmentTag = getIntent().getStringExtra("FragmentTag");
		if (!StringUtils.isEmpty(fragmentTag)) {
			// A FragmentTag of "MyFragment" launches login with code 4, so the my tab opens once
			// login returns 100; the home tab stays underneath.
			if (fragmentTag.equals("MyFragment")) {
				IntentLauncher.startLogin(context, 4);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消广播接收
		FavouriteManager.unregisterFavouriteReceiver(context, receiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two back presses within 2000 ms exit. The first shows a toast and records the time;
			// a second press 1.5 s later exits, while one after 2.5 s only shows the toast again.
			// System.exit ends the whole process.
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				Toast.makeText(getApplicationContext(), R.string.exit,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
}
