/*
 * Forwards a tap on a category row to ClassifyTypeAdapter's IndexCallback with the row position
 * fixed when the listener was made.
 */
package com.talreno.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ClassifyTypeAdapter adapter;
    private final int position;

    ItemClickListener(ClassifyTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.listener.onIndexSelected(position);
    }
}
