/*
 * Shared QQ SDK listener: a successful result shows a toast and is passed as a JSONObject to
 * onResult, an error shows its detail in a toast, and a cancel does nothing.
 */
package com.talreno.utils.login;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQListenerBase implements IUiListener {

    final QQLoginUtil loginUtil;

    QQListenerBase(QQLoginUtil loginUtil) {
        this.loginUtil = loginUtil;
    }

    /**
     * Empty by default; subclasses override it to act on the result.
     */
    protected void onResult(JSONObject jsonObject) {

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(loginUtil.context, "授权成功", Toast.LENGTH_LONG).show();
        onResult((JSONObject) o);
    }

    @Override
    public void onError(UiError uiError) {
        String msg = "onError: " + uiError.errorDetail;
        Toast.makeText(loginUtil.context, msg, Toast.LENGTH_LONG).show();
    }
}
