/*
 * Handles the login flow's server replies by request tag: 4 is a password login, 1 a QQ or Weibo
 * login, and 2 the saving of nickname and avatar. A successful login stores credentials for auto
 * login and finishes the activity. The exception is a third-party account with no nickname yet:
 * the provider profile is fetched first, and the later tag-2 reply, or the fetch's own failure,
 * finishes instead. Rejected logins show the server message or a default text and call
 * onLoginFailure.
 */
package com.talreno.activity;

import com.talreno.CrashReporter;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

class LoginCallback implements ResponseCallback{
	final BaseLoginActivity activity;
	
	LoginCallback(BaseLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e,int type) {
         if(activity.progressDialog != null)
         {
        	 activity.progressDialog.dismiss();
         }
         
         // Only login requests report failure; an error on the tag-2 profile save toasts and
         // leaves the activity open.
         if(type == 4 || type == 1)
         {
        	 activity.onLoginFailure();
         }
         
         if (e instanceof NoNetworkException) {
             MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
             }else {
             	MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
             }
	}

	@Override
	public void onSuccess(String msg,int type) {
		MyApplication app = MyApplication.getInstance();
		if(activity.progressDialog != null)
   	 	{
         	 activity.progressDialog.dismiss();
   	 	}
		
		//手机登录
		if(type == 4)
		{		
			// parseUserProfile fills the shared user info object and returns the status used
			// below.
			Result result = JsonParser.parseUserProfile(msg, app.getUserInfo());
			if(result.isSuccess())
			{
				MiscUtils.logDebug(activity.logTag, "AAA:手机登录成功");
				// Auto login type 3 reuses the id and password that loginWithPassword stored.
				app.autoLogin("3", activity.loginId, activity.password);
				 
				MiscUtils.showToast(activity.context, activity.getString(R.string.login_success));
				activity.finishWithSuccess();
			}else {
			   String info = result.getMessage();
			   if(StringUtils.isEmpty(info))
			   {
				 MiscUtils.showToast(activity.context, activity.getString(R.string.login_fall));
			   }else {
				 MiscUtils.showToast(activity.context, info);
			   }
			   activity.onLoginFailure();
			}		
		}
		
		if(type == 1)
		{		
			Result result = JsonParser.parseUserProfile(msg, app.getUserInfo());
			// Cleared when a profile fetch starts, because that fetch's listener or callback calls
			// finishWithSuccess, so the activity finishes once.
			boolean needFinish = true;
			if(result.isSuccess())
			{
				if(activity.loginType == activity.qqType)
				{
					MiscUtils.logDebug(activity.logTag, "AAA:QQ登录---成功4");
					app.autoLogin("1", activity.userId, "");
					
					//保存用户昵称和图像
					if(StringUtils.isEmpty(app.getUserInfo().getNickname()) && activity.qqAuthHelper != null)
					{
						MiscUtils.logDebug(activity.logTag, "AAA:获取qq用户信息5");
						needFinish = false;
						activity.qqAuthHelper.fetchUserInfo(activity.qqListener);
					}
				}else if(activity.loginType == activity.weiboType){
					MiscUtils.logDebug(activity.logTag, "AAA:微博登录---成功4");
					app.autoLogin("2", activity.userId, "");
					
					//保存用户昵称和图像
					if(StringUtils.isEmpty(app.getUserInfo().getNickname()))
					{
						// accessToken is set only by LoginHandler after Weibo authorization;
						// without it the login finishes without fetching a profile.
						if(!StringUtils.isEmpty(activity.accessToken))
						{
							MiscUtils.logDebug(activity.logTag, "AAA:获取微博用户信息5");
							needFinish = false;
							 try {
								activity.weiboAuthHelper.fetchUserInfo(activity.accessToken, activity.userId, activity.weiboCallback);
							} catch (CrashReporter e) {
								e.printStackTrace();
								activity.finishWithSuccess();
							}
						}
					}
				}
				
				if(needFinish)
				{
					activity.finishWithSuccess();
				}
				
			}else {
			   String info = result.getMessage();
			   if(StringUtils.isEmpty(info))
			   {
				 MiscUtils.showToast(activity.context, activity.getString(R.string.login_fall));
			   }else {
				 MiscUtils.showToast(activity.context, info);
			   }
			   activity.onLoginFailure();
			}
		}
		
		else if(type == 2)// 记录用户资料
		{		
			// The nickname and avatar are written to local user info only when the server accepts
			// them, but the activity finishes either way.
			Result result = JsonParser.parseResult(msg);
			if(result.isSuccess())
			{  
			    //记录昵称和图像
				app.getUserInfo().setNickname(activity.nickname);
				app.getUserInfo().setAvatar(activity.avatarUrl);
				MiscUtils.logDebug(activity.logTag, "AAA:记录nickname成功8");
			}else {
				MiscUtils.logDebug(activity.logTag, "AAA:记录nickname失败8");
			}
			
			activity.finishWithSuccess();
		}
		
		
	}

}
