/*
 * Opens the details screen for the clicked search result, taking the Goods from resultData at the
 * row id. A null entry opens nothing.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final KeyworkSearch activity;

    SearchResultItemClickListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The id is used as the index, so it must match the row's place in resultData.
        Goods data = (Goods) this.activity.resultData.get((int) id);
        if (data != null) {
            IntentLauncher.startDetails(this.activity.context, data);
        }
    }
}
