/*
 * Login listener that logs the QQ response and forwards its openid to the owner's handler as
 * message 1001.
 */
package com.talreno.utils.login;

import android.os.Message;

import com.talreno.utils.MiscUtils;

import org.json.JSONObject;

class QQLoginListener extends QQListenerBase {

    final QQLoginUtil owner;

    QQLoginListener(QQLoginUtil owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onResult(JSONObject jsonObject) {
        MiscUtils.logDebug(owner.logTag, "QQ授权返回信息：" + jsonObject.toString());
        // optString does not throw when openid is absent; it returns an empty string instead.
        String openId = jsonObject.optString("openid");
        Message msg = new Message();
        msg.obj = openId;
        msg.what = 1001;
        owner.handler.sendMessage(msg);
    }
}
