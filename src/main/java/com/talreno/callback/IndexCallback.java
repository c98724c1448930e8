/*
 * Callback interface passing a selected integer position to its implementer.
 */
package com.talreno.callback;

public interface IndexCallback {
	void onIndexSelected(int position);
}
