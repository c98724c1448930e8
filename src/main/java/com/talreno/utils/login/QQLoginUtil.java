/*
 * Starts QQ login through the Tencent SDK and fetches user info once a session is valid. The login
 * result reaches handler as message 1001 through QQLoginListener.
 */
package com.talreno.utils.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQLoginUtil {

    private final String appId = "YOUR_QQ_APP_ID";
    public Tencent tencent;
    public UserInfo userInfo;
    String logTag = "QQLoginUtil";

    Handler handler;
    Context context;

    public QQLoginUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

    }

    public void login() {
        // Creates a new SDK instance on every call, and skips login while its session is still
        // valid. context must be an Activity for the casts below.
        tencent = Tencent.createInstance(appId, context);
        if (!tencent.isSessionValid()) {
            IUiListener listener = new QQLoginListener(this);
            tencent.login((Activity) context, "all", listener);
        }
    }

    public void fetchUserInfo(IUiListener listener) {
        // Does nothing until login has created tencent, or while the session is invalid.
        if (tencent != null && tencent.isSessionValid()) {
            userInfo = new UserInfo((Activity) context, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }
}
