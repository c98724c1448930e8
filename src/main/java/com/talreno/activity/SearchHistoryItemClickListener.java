/*
 * Copies the "name" value of the clicked tipData row into the search input, without starting a
 * search.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final KeyworkSearch activity;

    SearchHistoryItemClickListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id is used as the list index, so ids must match tipData positions.
        Map<String, Object> data = (Map<String, Object>) this.activity.tipData.get((int) id);
        String keyword = (String) data.get("name");
        this.activity.keyworkInput.setText(keyword);
    }

}
