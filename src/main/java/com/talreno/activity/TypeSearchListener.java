/*
 * Handles tag-3 replies for TypeSearchActivity's paged result list. isFirstPage decides whether a
 * reply replaces the list or adds to it. After each reply, the pull-to-refresh mode allows loading
 * more only when a full page arrived. The load tip shows the content, an empty message or a
 * failure. Errors of any tag also toast a network or connection message.
 */
package com.talreno.activity;

import android.util.Log;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class TypeSearchListener implements ResponseCallback{
	final TypeSearchActivity activity;
	TypeSearchListener(TypeSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e,int type) {
		// If a failed load was meant to replace the list (isFirstPage), the list is cleared and shown
		// as empty. Otherwise the existing items stay and the tip is hidden.
		if(type == 3) {
			//下拉列表
			if(activity.isFirstPage)
			{
				activity.dataList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadTipView.showLoadFailed();
			}else {
				activity.loadTipView.showContent();
			}
			// Ends the refresh animation on failure too; a DISABLED list is reset to
			// pull-from-start so the user can retry.
			activity.listView.onRefreshComplete();
			if(activity.listView.getMode() == Mode.DISABLED){
				activity.listView.setMode(Mode.PULL_FROM_START);  
			}
		}
		
		if(e instanceof NoNetworkException)
		{
			MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
		}else {
			MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
		}
		
		Log.d("", "VersionTest:e="+e.toString());
	}

	@Override
	public void onSuccess(String response,int type) {
		if(type == 3)
		{
			List publishList = JsonParser.parsePublishes(response);
			// isFirstPage set means this response replaces the list rather than adding a page.
			if(activity.isFirstPage)
			{
				activity.dataList.clear();
			}
			if(publishList != null && publishList.size() != 0)
			{
				activity.dataList.addAll(publishList);
			}
			// Notifies even when nothing was added, so a cleared first page is redrawn as empty.
			activity.adapter.notifyDataSetChanged();
			
			activity.listView.onRefreshComplete();
			
			//判断刷新模式
			if(publishList != null) {
				// A full page suggests more data: with limit 10, a page of 10 enables pull-up
				// loading (BOTH), while 7 or 0 items allow only pull-down refresh.
				if(activity.limit <= publishList.size() && !publishList.isEmpty()){
					activity.listView.setMode(Mode.BOTH);
				}
				else {
					activity.listView.setMode(Mode.PULL_FROM_START);
				}
			}else {
				activity.listView.setMode(Mode.PULL_FROM_START);
			}
			
			// Emptiness is judged on the whole list, so an empty later page still shows the
			// earlier items.
			if(activity.dataList.size()==0){
				activity.loadTipView.showError( activity.getString(R.string.nodata1));
			}else {
				activity.loadTipView.showContent();
			}
			
			if(activity.listView.getMode() == Mode.DISABLED){
				activity.listView.setMode(Mode.PULL_FROM_START);  
			}
		}
	}

}
