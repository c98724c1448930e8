/*
 * Receives the QQ profile requested after a login that found no nickname. If a nickname is known,
 * it posts it with the avatar to the server under tag 2 through loginCallback, whose reply
 * finishes the activity. Otherwise, and on error or cancel, it finishes directly.
 */
package com.talreno.activity;

import com.loopj.android.http.RequestParams;
import com.talreno.api.ApiClient;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener{
	final BaseLoginActivity activity;
	
	QqUserInfoListener(BaseLoginActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onError(UiError e) {
    	MiscUtils.logDebug(activity.logTag, "AAA:获取qq用户信息失败6");
        // Failing to get the profile does not undo the login, so the activity still finishes as a
        // success.
        activity.finishWithSuccess();
    }

    @Override
    public void onComplete(Object response) {
        JSONObject userInfo = (JSONObject) response;
        MiscUtils.logDebug("QQ", "QQ用户信息6："+userInfo.toString());
        
       // The fields are overwritten only when the response has a nickname key; otherwise earlier
       // values remain.
       if(userInfo.has("nickname")) {
        	activity.nickname = userInfo.optString("nickname");
          	activity.avatarUrl = userInfo.optString("figureurl_qq_2");
            activity.avatarUrl = activity.avatarUrl.replace("\\", "");
       }
          
       if(!StringUtils.isEmpty(activity.nickname))
		{
			MiscUtils.logDebug(activity.logTag, "AAA:QQ登录---记录nickname7:nickname="+activity.nickname+"  avarimg="+activity.avatarUrl);

			MiscUtils.logDebug(activity.logTag, "AAA:QQ登录---uid="+activity.app.getUserInfo().getUid());
			//记录用户昵称和头像
	        RequestParams params = new RequestParams();
	        // The uid comes from the user info that parseUserProfile filled during the tag-1
	        // reply.
	        params.put("uid", activity.app.getUserInfo().getUid());
	        params.put("nickname", activity.nickname);
	        params.put("avatar", activity.avatarUrl);
	       
	        String url = ApiClient.getUrl("userUpdateInfo");
	        // Tag 2 sends the reply to LoginCallback's profile-save branch, which finishes the
	        // activity.
	        ApiClient.sendPost(url, 2, params, activity.loginCallback);
		}else {
			activity.finishWithSuccess();
		}
                
    }

    @Override
    public void onCancel() {
    	MiscUtils.logDebug(activity.logTag, "AAA:获取qq用户信息取消6");
    	activity.finishWithSuccess();
    }
}
