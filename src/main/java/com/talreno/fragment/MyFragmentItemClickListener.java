/*
 * Opens the details screen for a tapped collection row.
 */
package com.talreno.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class MyFragmentItemClickListener
    implements AdapterView.OnItemClickListener {
    final MyFragment fragment;

    MyFragmentItemClickListener(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The row id, not the position, is used as the index into dataList; the header row reports
        // an id of -1 through the header-wrapping adapter and is skipped.
        if ((int)id >= 0)
        {
            Goods goods = (Goods)fragment.dataList.get((int)id);
            if (goods != null)
            {
                IntentLauncher.startDetails(fragment.context, goods);
                return;
            }
        }
    }
}
