/*
 * Sends a tap on a small home row's like area to the adapter's IndexCallback. It uses the position
 * fixed when the listener was created.
 */
package com.talreno.adapter;

import android.view.View;

class HomeSmallClickListener implements View.OnClickListener {
    final HomeSmallAdapter adapter;
    private final int position;

    HomeSmallClickListener(HomeSmallAdapter homeSmallAdapter, int position) {
        this.adapter = homeSmallAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.listener.onIndexSelected(position);
    }
}
