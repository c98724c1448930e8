/*
 * Opens the details screen for a tapped row, using the row id rather than the raw position as the
 * dataList index.
 */
package com.talreno.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talreno.IntentLauncher;
import com.talreno.model.Goods;

class HomeItemClickListener implements AdapterView.OnItemClickListener{

	final HomeFragment fragment;
	HomeItemClickListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// An id outside 0..size-1, such as -1, returns without opening anything.
		int pos = (int)id;
		if (pos < 0 || pos >= fragment.dataList.size())
			return;
		Goods goods = (Goods)fragment.dataList.get(pos);
		if (goods != null)
			IntentLauncher.startDetails(fragment.context, goods);
	}

}
