/*
 * Passes its fixed position to the adapter's listener on every click, with no check against the
 * item count.
 */
package com.talreno.adapter;

import android.view.View;

class ThemeLeftClickListener implements View.OnClickListener {

    private final int position;

    ThemeLeftClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onIndexSelected(position);
    }

    final ThemeAdapter adapter;
}
