/*
 * Weibo SDK auth listener. On completion it builds an access token from the returned bundle; when
 * that session is valid, it sends the uid and token to the owner's handler as message 1002, shows
 * a toast and stores the token with AccessTokenKeeper. Exceptions show their message in a toast,
 * while a cancel or a dialog error does nothing.
 */
package com.talreno.utils.login;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talreno.utils.MiscUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.util.AccessTokenKeeper;

class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {

    final WeiboLoginUtil owner;

    WeiboAuthListener(WeiboLoginUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle bundle) {
        // All three values are read as strings from the callback bundle, and expires_in is passed
        // to the token as given.
        String token = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        String uid = bundle.getString("uid");

        final Oauth2AccessToken mAccessToken = new Oauth2AccessToken(token, expiresIn);

        // mAccessToken was just constructed, so it is never null. Only
        // mAccessToken.isSessionValid() decides the outcome; when it is false, nothing is sent,
        // shown or stored.
        if (mAccessToken != null &&  mAccessToken.isSessionValid()) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("uid", uid);
            data.putString("access_token", token);
            msg.setData(data);
            msg.what = 1002;
            owner.handler.sendMessage(msg);

            MiscUtils.logDebug("WB", "微博授权返回信息2：" + bundle.toString());
            Toast.makeText(owner.context, "授权成功 ", Toast.LENGTH_SHORT).show();
            // Stored through the application context, not the activity.
            AccessTokenKeeper.keepAccessToken(owner.context.getApplicationContext(), mAccessToken);
        }
    }

    @Override
    public void onError(WeiboDialogError error) {
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        Toast.makeText(owner.context, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
