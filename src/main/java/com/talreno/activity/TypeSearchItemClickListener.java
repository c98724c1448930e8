/*
 * Opens the details screen for the tapped goods item.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class TypeSearchItemClickListener implements AdapterView.OnItemClickListener {
    final TypeSearchActivity activity;

    TypeSearchItemClickListener(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, cast to int, is used as the dataList index; a null entry opens nothing.
        Goods good = (Goods) this.activity.dataList.get((int) id);
        if (good != null) {
            IntentLauncher.startDetails(this.activity.context, good);
        }
    }
}
