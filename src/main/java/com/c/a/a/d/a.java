package com.c.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.c.a.a.a_2;

public class a  {
	
	public static void a(Context cxt,a_2 token){
		Context context = cxt;
		SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token.b());
		editor.putLong("expiresTime", token.d());
		editor.commit();
	}
}
