/*
 * Retry action for the load tip view: puts the fragment back on the first page at offset 0 and
 * requests it again.
 */
package com.talreno.fragment;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

class HomeReloadCallback implements ReloadCallback {

	final HomeFragment fragment;
	
	HomeReloadCallback(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onReload() {
		MiscUtils.logDebug("TEST", "loadAgain()");
		fragment.isFirstPage = true;
		fragment.startOffset = 0;
		fragment.loadList();
	}

}
