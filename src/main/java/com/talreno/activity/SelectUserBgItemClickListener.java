/*
 * Moves the picker's single selection to the tapped row and redraws only when the selection
 * changes.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectUserBgItemClickListener implements AdapterView.OnItemClickListener {
    final SelectUserBg activity;

    SelectUserBgItemClickListener(SelectUserBg activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, is used as the index. Tapping the row that is already
        // selected does nothing, so a tap cannot clear the selection.
        if (((int) id) != this.activity.adapter.getSelectedPosition()) {
            this.activity.adapter.setSelectedPosition((int) id);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
