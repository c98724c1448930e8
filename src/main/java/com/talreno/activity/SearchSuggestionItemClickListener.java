/*
 * Runs a search for a clicked popular tag. The "name" value of the hotData row at the row id is
 * put into the input, and startSearch is called right after.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final KeyworkSearch activity;

    SearchSuggestionItemClickListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Map<String, Object> data = (Map<String, Object>) this.activity.hotData.get((int) id);
        String keyword = (String) data.get("name");
        this.activity.keyworkInput.setText(keyword);
        this.activity.startSearch();
    }
}
