/*
 * Starts each screen of the app through static helpers. Each helper builds an explicit Intent for
 * one activity class, stores it in the shared static field, attaches any extras under fixed string
 * keys and starts it. Most helpers then cast the given Context to Activity to apply the
 * slide-in-from-right transition, so their callers must pass an Activity. Only startInfoWeb and
 * startIntroduce never cast. The receiving activities must read the same keys and value types that
 * are written here.
 */
package com.talreno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talreno.activity.About;
import com.talreno.activity.CityActivity;
import com.talreno.activity.ClassifyActivity;
import com.talreno.activity.DetailsActivity;
import com.talreno.activity.EditQianming;
import com.talreno.activity.EditSex;
import com.talreno.activity.EditUserName;
import com.talreno.activity.FeedbackActivity;
import com.talreno.activity.ForgetPawActivity;
import com.talreno.activity.InfoWeb;
import com.talreno.activity.IntroduceActivity;
import com.talreno.activity.KeyworkSearch;
import com.talreno.activity.LoginActivity;
import com.talreno.activity.MainActivity;
import com.talreno.activity.OtherUserCollect;
import com.talreno.activity.PublishActivity;
import com.talreno.activity.ReSetPawActivity;
import com.talreno.activity.RecommendActivity;
import com.talreno.activity.RegisterActivity1;
import com.talreno.activity.RegisterActivity2;
import com.talreno.activity.RegisterVerification;
import com.talreno.activity.SelectUserBg;
import com.talreno.activity.SetUserInfoActivity;
import com.talreno.activity.SettingActivity;
import com.talreno.activity.ShopOverlay;
import com.talreno.activity.ThemeActivity;
import com.talreno.activity.TopicIntroduce;
import com.talreno.activity.TypeSearchActivity;
import com.talreno.activity.VerificationActivity;
import com.talreno.model.Goods;
import com.talreno.model.Location;
import com.talreno.model.Profile;

public class IntentLauncher {

	/**
	 * Every launcher reassigns this field, so it only ever refers to the most recently built
	 * intent.
	 */
	private static Intent intent;

	/** 启动主界面 */
	public static void startMain(Context activity) {
		// With CLEAR_TOP plus SINGLE_TOP, if MainActivity is already in the task, the activities
		// above it are finished and the existing instance receives this intent through onNewIntent
		// instead of being recreated.
		intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The activity is started before the cast below, so a non-Activity context would throw
		// ClassCastException only after the launch has been requested.
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	//启动登陆界面
	public static void startLogin(Context activity,int requestCode) {
		// startActivityForResult exists only on Activity, so the context must be an Activity. The
		// result returns to that activity's onActivityResult carrying the given requestCode.
		intent = new Intent(activity, LoginActivity.class);
		((Activity)activity).startActivityForResult(intent, requestCode);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	//启动详情页
	public static void startDetails(Context activity, Goods info) {
		intent = new Intent(activity, DetailsActivity.class);
		// Goods must be Parcelable or Serializable for this putExtra overload to compile. The
		// details screen reads it under the key "publishInfo".
		intent.putExtra("publishInfo", info);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	//启动店铺浮层页
	 public static void startShopOverlay(Context activity, Location info){
		 intent = new Intent(activity, ShopOverlay.class);
		 // Follows the same pattern as startDetails, with a Location sent under "shopInfo".
		 intent.putExtra("shopInfo", info);
		 activity.startActivity(intent);
		 ((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				 R.anim.out_to_left);
	 }

	//打开其他用户的收藏界面  
	 public static void startOtherUserCollect(Context activity, Profile info){
		 intent = new Intent(activity, OtherUserCollect.class);
		 intent.putExtra("userInfo", info);
		 // setFlags replaces any existing flags, and addFlags then ORs in SINGLE_TOP. This gives
		 // the collection screen the same reuse behaviour as startMain, and it receives the
		 // Profile under "userInfo".
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	 }
	
	/** 带tag启动主界面 */
	public static void startMainWithTag(Context activity, String tag) {
		intent = new Intent(activity, MainActivity.class);
		// Unlike startMain, SINGLE_TOP is not added. Under a standard launch mode, an existing
		// MainActivity is therefore finished and recreated, and the new instance reads the tag
		// under "FragmentTag" from its intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FragmentTag", tag);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	/** 启动重设密码 */
	public static void startResetPassword(Context activity, String phone,
			String tocken) {
		intent = new Intent(activity, ReSetPawActivity.class);
		intent.putExtra("phone", phone);
		// The token is stored under the key "code", not "token", alongside the phone number.
		intent.putExtra("code", tocken);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动分类搜索 */
	public static void startTypeSearch(Context activity, String Title,
			String type, String city, boolean searchNearby, String themeid) {
		intent = new Intent(activity, TypeSearchActivity.class);
		// Sends five extras: the title, type, area, the nearby flag as a boolean, and the theme
		// id. The search screen must read each one under exactly these keys.
		intent.putExtra("titleStr", Title);
		intent.putExtra("rp_type", type);
		intent.putExtra("rp_area", city);
		intent.putExtra("searchNearby", searchNearby);
		intent.putExtra("rp_theme", themeid);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动infowebactivity */
	public static void startInfoWeb(Context context, String title,
			String link, boolean visiable) {
		intent = new Intent(context, InfoWeb.class);
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		// The visibility flag travels as the strings "true" or "false" rather than a boolean, so
		// the receiver must read a String extra. For example, visiable=false puts "false". No
		// transition is applied, and the context is never cast to Activity.
		if (visiable) {
			intent.putExtra("topbarVisiable", "true");
		} else {
			intent.putExtra("topbarVisiable", "false");
		}
		context.startActivity(intent);
	}

	/**启动软件介绍页 */
	public static void startIntroduce(Context context) {
		intent = new Intent(context, IntroduceActivity.class);
		// SINGLE_TOP alone means an intro screen already on top is reused rather than stacked. No
		// transition is applied here either.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	//启动专题介绍页
	public static void startTopicIntroduce(Context context,int type){
		intent = new Intent(context,TopicIntroduce.class);
		// The topic type is passed as an int extra under "type", so the receiver must read it with
		// an int getter.
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	/** 启动注册二 */
	public static void startRegister2(Context activity, String phone) {
		intent = new Intent(activity, RegisterActivity2.class);
		// The phone number from step one is passed under "phone", the same key used by
		// startVerification, startRegisterVerification and startResetPassword.
		intent.putExtra("phone", phone);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动注册一 */
	public static void startRegister1(Context activity) {
		// Step one of registration takes no extras. It must be followed by startRegister2, which
		// carries the phone number forward.
		intent = new Intent(activity, RegisterActivity1.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动验证界面 */
	public static void startVerification(Context activity, String telephone) {
		// The verification screen receives the phone number under the shared "phone" key.
		intent = new Intent(activity, VerificationActivity.class);
		intent.putExtra("phone", telephone);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动忘记密码界面 */
	public static void startForgetPassword(Context activity) {
		// The forgot-password flow starts with no extras. The reset screen later receives both the
		// phone and the token through startResetPassword.
		intent = new Intent(activity, ForgetPawActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 发送短信验证页 */
	public static void startRegisterVerification(Context activity,
			String telephone) {
		// Uses the same "phone" key as startVerification but opens a different screen,
		// RegisterVerification.
		intent = new Intent(activity, RegisterVerification.class);
		intent.putExtra("phone", telephone);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动分类页 */
	public static void startClassify(Context activity) {
		// The classify screen, like the search screen below, gets no extras and starts from
		// scratch each time.
		intent = new Intent(activity, ClassifyActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/** 启动搜索页 */
	public static void startKeywordSearch(Context activity) {
		intent = new Intent(activity, KeyworkSearch.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	
	//启动主题页
	 public static void startTheme(Context activity){
			 // Opens the theme list with no extras. Any chosen theme id reaches the search screen
			 // through startTypeSearch's "rp_theme" extra.
			 intent = new Intent(activity,ThemeActivity.class);
			 activity.startActivity(intent);
			 ((Activity)activity).overridePendingTransition(R.anim.in_from_right,
			 	 	 R.anim.out_to_left);
	 }
	//启动城市页
	public static void startCity(Context activity){
		// Opens the city screen with no extras. A chosen city reaches the search screen as
		// "rp_area" in startTypeSearch.
		intent = new Intent(activity,CityActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	 }

	/**
	 * Opens the publish screen with no extras and applies the shared transition, so the context
	 * must be an Activity.
	 */
	public static void startPublish(Context activity){
		intent = new Intent(activity,PublishActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	/**
	 * Opens settings with no extras and requires an Activity context for the cast below.
	 */
	public static void startSettings(Context activity){
		intent = new Intent(activity,SettingActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	/**
	 * Opens the recommend screen with no extras and applies the same transition.
	 */
	public static void startRecommend(Context activity){
		intent = new Intent(activity,RecommendActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	/**启动意见反馈页*/
	public static void startFeedback(Context activity){
		// Opens the feedback screen with no extras.
		intent = new Intent(activity,FeedbackActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	//启动设置个人信息页面
	public static void startSetUserInfo(Context activity){
		// The profile editors from here to startEditSignature pass no extras, so each one starts
		// with no data from this class.
		intent = new Intent(activity,SetUserInfoActivity.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
    }
	//启动修改用户名页面
	public static void startEditUserName(Context activity){
		intent = new Intent(activity,EditUserName.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	
	//启动修改性别页面
	public static void startEditSex(Context activity){
		intent = new Intent(activity,EditSex.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	
	// 启动修改签名页面
	public static void startEditSignature(Context activity) {
		intent = new Intent(activity, EditQianming.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	/**启动关于页面*/
	public static void startAbout(Context activity) {
		// Opens the about screen with no extras and requires an Activity context for the cast
		// below.
		intent = new Intent(activity,About.class);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	
	 /**启动背景选择页面 */
	 public static void startSelectUserBg(Context activity){
		 // Opens the background picker with the same transition as the other screens and passes no
		 // extras.
		 intent = new Intent(activity, SelectUserBg.class);
		 activity.startActivity(intent);
		 ((Activity)activity).overridePendingTransition(R.anim.in_from_right,
				 R.anim.out_to_left);
	 }

}
