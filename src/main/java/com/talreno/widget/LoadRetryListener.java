/*
 * Handles the retry button by switching the tip view to its loading state first, then asking the
 * callback to reload.
 */
package com.talreno.widget;

import android.view.View;

class LoadRetryListener implements View.OnClickListener
{ 
	final LoadTipView loadTipView;
	LoadRetryListener(LoadTipView aLoadTipView){
		loadTipView=aLoadTipView;
	}
	@Override
	public void onClick(View v)
	{
		loadTipView.showLoading();
		loadTipView.callback.onReload();
	}
	
}
