/*
 * Opens the details screen for a tapped item. The item comes from publishList or collectionList,
 * depending on the current tab, and the row id cast to int is used as the list index. If
 * currentTab matches neither tab, item stays null and nothing opens.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class OtherUserCollectItemListener implements AdapterView.OnItemClickListener {
    final OtherUserCollect collect;

    OtherUserCollectItemListener(OtherUserCollect collect) {
        this.collect = collect;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods item = null;
        if (this.collect.currentTab == this.collect.TAB_PUBLISH) {
            item = (Goods) this.collect.publishList.get((int) id);
        } else if (this.collect.currentTab == this.collect.TAB_COLLECT) {
            item = (Goods) this.collect.collectionList.get((int) id);
        }
        if (item != null) {
            IntentLauncher.startDetails(collect.context, item);
        }
    }
}
