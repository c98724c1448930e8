package com.talreno.adapter;

import android.view.View;

/**
 * The like view of a row: passes the row's data index to the adapter's ItemActionCallback.
 */
class HomeLikeClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;
	private final int position;

	HomeLikeClickListener(HomeListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		this.adapter.listener.onItemAction(position);
	}
}
