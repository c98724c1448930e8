/*
 * Applies replies to the home list request, identified by operation code 3, to the fragment's
 * shared lists, adapter, list view and load tip view. The fragment's isFirstPage decides whether a
 * reply replaces the rows and ends a refresh, or appends and ends a load-more. An error of any
 * operation still shows a toast, chosen by whether the network was unavailable.
 */
package com.talreno.fragment;

import android.util.Log;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Goods;
import com.talreno.model.Tag;
import com.talreno.utils.DateUtils;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HomeRequestCallback implements ResponseCallback {

	final HomeFragment fragment;
	
	HomeRequestCallback(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	
	@Override
	public void onError(Exception e, int op) {
		if (op == 3) {

			// A failed first page empties the rows and headers so nothing stale stays on screen,
			// then shows the failed state.
			if (fragment.isFirstPage) {
				fragment.listView.setResultSize(0);
				fragment.listView.onRefreshComplete();
				fragment.dataList.clear();
				fragment.tagList.clear();
				fragment.feedAdapter.setHeaders((Tag[])fragment.tagList.toArray(new Tag[0]));
				fragment.feedAdapter.notifyDataSetChanged();
				fragment.loadTipView.showLoadFailed();
			} else {
				// A failed next page keeps the rows already shown and only ends the load-more.
				fragment.listView.onLoadComplete();
				fragment.loadTipView.showContent();
			}
		}

		if (e instanceof NoNetworkException)
			MiscUtils.showToast(fragment.context, fragment.getString(R.string.not_network));
		else
			MiscUtils.showToast(fragment.context, fragment.getString(R.string.link_fall));
		Log.d("", "VersionTest:e="+e.toString());
	}

	@Override
	public void onSuccess(String response, int op) {
		if (op == 3) {
			// Read before the first-page clear, so a refresh still passes the previous last item's
			// time, parsed from its tag (creat_time).
			Date latestPostTime = null;
			if (fragment.dataList.size() != 0)
				latestPostTime = DateUtils.parseDate(
						((Goods) fragment.dataList.get(fragment.dataList.size() - 1)).getCreateTime(),
						"yyyy-MM-dd HH:mm:ss");
			
			if (fragment.isFirstPage)
			{
				fragment.dataList.clear();
				fragment.tagList.clear();
			}
			List items = new ArrayList();
			List tags = new ArrayList();
			// The parser gets the current row count, which is 0 after a first-page clear, and
			// fills the two new lists.
			JsonParser.parseTimeline(response, latestPostTime, fragment.dataList.size(), items, tags);
			if (items != null && items.size() != 0) {
				fragment.dataList.addAll(items);
				// Passes the number of new rows; an empty page passes nothing here.
				fragment.listView.setResultSize(items.size());
			}
			if (tags != null && tags.size()!=0) {
				fragment.tagList.addAll(tags);
				fragment.feedAdapter.setHeaders((Tag[])fragment.tagList.toArray(new Tag[0]));
			}
			
			fragment.feedAdapter.notifyDataSetChanged();
			if (fragment.isFirstPage)
				fragment.listView.onRefreshComplete();
			else
				fragment.listView.onLoadComplete();
			
			// If no rows remain after merging, the no-data message is shown in place of the
			// content.
			if (fragment.dataList.size() == 0)
				fragment.loadTipView.showError(fragment.getString(R.string.nodata1));
			else
				fragment.loadTipView.showContent();
		}
	}

}
