/*
 * Forwards a tap on a large home row's like area to the adapter's IndexCallback. It passes the
 * position captured when the listener was built.
 */
package com.talreno.adapter;

import android.view.View;

class HomeLargeClickListener implements View.OnClickListener {
    final HomeLargeAdapter adapter;
    private final int position;

    HomeLargeClickListener(HomeLargeAdapter homeLargeAdapter, int position) {
        this.adapter = homeLargeAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.listener.onIndexSelected(position);
    }
}
