/*
 * Opens details for a tapped row. The row id, cast to int, is used as the dataList index, so
 * adapter ids must equal data indexes. Null entries are ignored.
 */
package com.talreno.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class ItemClickHandler implements AdapterView.OnItemClickListener {

    final StrategyFragment fragment;

    ItemClickHandler(StrategyFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods item = (Goods) fragment.dataList.get((int) id);
        if (item != null) {
            IntentLauncher.startDetails(fragment.context, item);
        }
    }
}
