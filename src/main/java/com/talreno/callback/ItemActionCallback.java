/*
 * Callback taking the position of a list row whose action fired.
 */
package com.talreno.callback;

public interface ItemActionCallback {
	void onItemAction(int position);
}
