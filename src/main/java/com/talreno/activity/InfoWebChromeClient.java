/*
 * WebChromeClient for InfoWeb whose progress callback only passes through to the base class, so
 * page progress changes nothing in the activity.
 */
package com.talreno.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InfoWebChromeClient extends WebChromeClient {
    final InfoWeb activity;

    InfoWebChromeClient(final InfoWeb activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
