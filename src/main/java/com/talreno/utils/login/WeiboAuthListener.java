package com.talreno.utils.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.c.a.a.a_2;
import com.c.a.a.f;
import com.c.a.a.i;
import com.c.a.a.j;
import com.talreno.utils.MiscUtils;

/**
 * Receives Weibo authorization results and forwards uid and access_token to the owner's handler as
 * message 1002.
 */
class WeiboAuthListener implements f {

    final WeiboLoginUtil owner;

    WeiboAuthListener(WeiboLoginUtil owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Bundle bundle) {
        String token = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        String uid = bundle.getString("uid");

        final a_2 mAccessToken = new a_2(token, expiresIn);

        // mAccessToken was just constructed, so it is never null. Only mAccessToken.a() decides
        // the outcome; when it is false, nothing is sent, shown or stored.
        if (mAccessToken != null &&  mAccessToken.a()) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("uid", uid);
            data.putString("access_token", token);
            msg.setData(data);
            msg.what = 1002;
            owner.handler.sendMessage(msg);

            // The whole returned bundle is logged, token included.
            MiscUtils.logDebug("WB", "微博授权返回信息2：" + bundle.toString());
            Toast.makeText((Activity) owner.context, "授权成功 ", Toast.LENGTH_SHORT).show();
            com.c.a.a.d.a.a(owner.context.getApplicationContext(), mAccessToken);
        }
    }

    /**
     * Errors of this type are dropped with no user feedback.
     */
    @Override
    public void a(i wbConnectErrorMessage) {
    }

    @Override
    public void a(j wbErrorPagetn) {
        // context must be an Activity, or this cast fails.
        Toast.makeText((Activity) owner.context, wbErrorPagetn.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
