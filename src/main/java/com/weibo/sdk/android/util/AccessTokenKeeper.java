/*
 * Saves a Weibo OAuth2 token string and its expiry time into the "com_weibo_sdk_android" shared
 * preferences, under the keys token and expiresTime, committing both in one edit.
 */
package com.weibo.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class AccessTokenKeeper  {
	
	public static void keepAccessToken(Context context,Oauth2AccessToken token){
		SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
	}
}
