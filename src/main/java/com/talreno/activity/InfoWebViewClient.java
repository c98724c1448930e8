package com.talreno.activity;

import android.webkit.WebViewClient;

/**
 * Installed so that links open inside the WebView; nothing else is overridden.
 */
class InfoWebViewClient extends WebViewClient {
	final InfoWeb activity;

	InfoWebViewClient(final InfoWeb activity) {
		super();
		this.activity = activity;
	}
}
