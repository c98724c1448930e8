/*
 * Receives the Weibo profile requested after a login that found no nickname. If a nickname is
 * found, it posts it with the avatar to the server under tag 2 through loginCallback, whose reply
 * finishes the activity. Otherwise, and on error, it finishes directly.
 */
package com.talreno.activity;

import com.loopj.android.http.RequestParams;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements ResponseCallback{
	final BaseLoginActivity activity;
	
	WeiboUserInfoCallback(BaseLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e,int type) {   
         MiscUtils.logDebug(activity.logTag, "AAA:获取微博用户信息失败6");
         
         // A failed profile fetch does not undo the login, so the activity still finishes as a
         // success.
         activity.finishWithSuccess();
	}

	@Override
	public void onSuccess(String response,int type) {
		MiscUtils.logDebug("微博",  "微博用户信息6："+response);
		
		//解析微博用户信息
		try {
			// optString returns an empty string for a missing key, so a reply without screen_name
			// leads to the direct finish below; a parse failure keeps the earlier values.
			JSONObject object = new JSONObject(response);
			activity.nickname = object.optString("screen_name");
			activity.avatarUrl = object.optString("avatar_hd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(!StringUtils.isEmpty(activity.nickname))
		{
			MiscUtils.logDebug(activity.logTag, "AAA:微博登录---记录nickname7:nickname="+activity.nickname+"  avarimg="+activity.avatarUrl);

			MiscUtils.logDebug(activity.logTag, "AAA:微博登录---uid="+activity.app.getUserInfo().getUid());
			//记录用户昵称和头像
	        RequestParams params = new RequestParams();
	        // The uid comes from the user info filled when the tag-1 login reply was parsed.
	        params.put("uid", activity.app.getUserInfo().getUid());
	        params.put("nickname", activity.nickname);
	        params.put("avatar", activity.avatarUrl);
	       
	        String url = ApiClient.getUrl("userUpdateInfo");
	        // Tag 2 routes the reply to LoginCallback's profile-save branch, which finishes the
	        // activity.
	        ApiClient.sendPost(url, 2, params, activity.loginCallback);
		}else {
			activity.finishWithSuccess();
		}
		
	}

}
