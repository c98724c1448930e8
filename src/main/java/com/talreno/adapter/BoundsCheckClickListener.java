/*
 * Reports a row click to the adapter's listener, passing -1 instead of the position when the
 * position is at or past the current item count.
 */
package com.talreno.adapter;

import android.view.View;

class BoundsCheckClickListener implements View.OnClickListener {

    private final int position;

    BoundsCheckClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position >= adapter.items.size()) {
            adapter.listener.onIndexSelected(-1);
        } else {
            adapter.listener.onIndexSelected(position);
        }
    }

    final ThemeAdapter adapter;
}
