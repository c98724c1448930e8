/*
 * Runs Weibo SSO login and fetches the user's profile. login builds auth info from the app key,
 * redirect URI and scope, then authorizes through SsoHandler, which reports to handler through
 * WeiboAuthListener. fetchUserInfo sends a GET to userInfoUrl with the token and uid, and the
 * response goes to the given callback.
 */
package com.talreno.utils.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.talreno.CrashReporter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public class WeiboLoginUtil {

    public final String userInfoUrl = "https://api.weibo.com/2/users/show.json";

    private final String appKey = "YOUR_WEIBO_APP_KEY";
    private final String redirectUri = "https://api.weibo.com/oauth2/default.html";
    private final String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    public SsoHandler ssoHandler;
    Handler handler;
    Context context;

    public final int requestCode = 1;

    public WeiboLoginUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void login() {
        Weibo authInfo = Weibo.getInstance(appKey, redirectUri, scope);
        // context must be an Activity for this cast. ssoHandler is only set here.
        ssoHandler = new SsoHandler((Activity) context, authInfo);
        WeiboAuthListener listener = new WeiboAuthListener(this);
        ssoHandler.authorize(listener);
    }

    public void fetchUserInfo(String token, String uid, ResponseCallback callback) throws CrashReporter {
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        // Parsed before the try, so a non-numeric uid throws NumberFormatException unwrapped.
        // Parsing also normalizes the value; for example, 0123 becomes 123.
        Long uidL = Long.parseLong(uid);
        params.put("uid", uidL.toString());
        try {
            ApiClient.sendGet(userInfoUrl, requestCode, params, callback);
        } catch (Exception e) {
            // A CrashReporter passes through unchanged; any other exception is wrapped by
            // CrashReporter.wrapException.
            if (e instanceof CrashReporter) {
                throw (CrashReporter) e;
            }
            throw CrashReporter.wrapException(e);
        }
    }
}
