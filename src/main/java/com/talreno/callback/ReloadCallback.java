/*
 * No-argument callback; HomeFragment hands one to its LoadTipView to restart loading.
 */
package com.talreno.callback;

public interface ReloadCallback {
	void onReload();
}
