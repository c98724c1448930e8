/*
 * Shows a pull-to-refresh list of strategy posts with favourite counts, plus a button to publish
 * one. loadStrategies posts offset and pageSize with request code 28 to a callback that fills
 * dataList; the load tip view shows loading first and can ask for the first page again.
 * handleEvent applies favourite notices to the loaded items, and listState records whether the
 * list needs only a redraw or a full reload, which reloadIfChanged carries out when this tab is
 * shown.
 */
package com.talreno.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.activity.MainActivity;
import com.talreno.adapter.HomeLargeAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.IndexCallback;
import com.talreno.callback.ReloadCallback;
import com.talreno.model.Goods;
import com.talreno.model.Notice;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class StrategyFragment extends Fragment {

	public static String TAG="StrategyFragment";
	/**
	 * It is static, so a change recorded while another tab is current stays pending until this tab
	 * resumes; reloadIfChanged sets it back to 3 before acting.
	 */
	public static int listState=3;//listState: 1 代表更新部分数据，2更新全部数据,3全部正确，不需要更新数据
	PullToRefreshListView pullListView;
	List dataList;
	HomeLargeAdapter adapter;
	LoadTipView loadTipView;
	FavouriteManager collectionManager;
	/**
	 * Reset to true, with offset set to 0, before each first-page load in reloadIfChanged and
	 * StrategyFragmentLoadTipCallback.
	 */
	boolean isFirstLoad=true;
	int offset=0;
	int pageSize=8;
	Context context;
	private ReloadCallback loadTipCallback=new StrategyFragmentLoadTipCallback(this);
	private LinearLayout publishLayout;
	private View.OnClickListener publishClickListener=new StrategyFragmentClickListener(this);
	private IndexCallback adapterCallback=new ItemActionHandler(this);
	private AdapterView.OnItemClickListener itemClickListener=new ItemClickHandler(this);
	private PullToRefreshBase.OnRefreshListener2 refreshListener= new RefreshHandler(this);
	private ResponseCallback requestCallback=new DataLoadHandler(this);
	private View.OnTouchListener touchListener= new ScrollTouchHandler(this);
	
	
	public StrategyFragment(Context context){
		super();
		this.context=context;
	}
	public StrategyFragment() {
		super();
	}
	
	private void initViews(View view){
		publishLayout=(LinearLayout)view.findViewById(R.id.to_fabu);
		
		pullListView=(PullToRefreshListView)view.findViewById(R.id.pull_lv);
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		dataList=new ArrayList();
		adapter=new HomeLargeAdapter(context, dataList,adapterCallback);
		pullListView.setAdapter(adapter);
		pullListView.setOnRefreshListener(refreshListener);
		pullListView.setOnItemClickListener(itemClickListener);
		ListView listView=pullListView.getRefreshableView();
		// The touch listener goes on the inner ListView from getRefreshableView, since touches
		// land there rather than on the pull wrapper.
		listView.setOnTouchListener(touchListener);
		
		loadTipView=(LoadTipView)view.findViewById(R.id.loadView);
		loadTipView.setLoadViewCallback(loadTipCallback);
		loadTipView.setRelevanceView(pullListView);
		publishLayout.setOnClickListener(publishClickListener);
		collectionManager=new FavouriteManager(context);
	}
	
	/**
	 * favuid is sent only for a non-empty user id, so a signed-out request carries only start and
	 * limit; the reply comes back to requestCallback under code 28.
	 */
	final void loadStrategies(){
		String url=ApiClient.getUrl("gongLueLiset");
		RequestParams params=new RequestParams();
		String uid=MyApplication.getInstance().getUserInfo().getUid();
		if(!StringUtils.isEmpty(uid)){
			
			params.put("favuid", uid);
		}
		params.put("start", offset);
		params.put("limit", pageSize);
		ApiClient.sendPost(url, 28, params, requestCallback);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_strategy, null);// 加载fragment_strategy界面
		// Set before initViews, which passes context to the adapter and to FavouriteManager.
		context = getActivity();
		initViews(view);
		loadTipView.showLoading();
		loadStrategies();
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Pending changes are applied only while this tab is current; otherwise listState waits
		// for a later onResume.
		if(listState!=3&&MainActivity.currentTab.equals(TAG)){
			//显示新数据
			reloadIfChanged();
		}
		
	}
	/**
	 * Action 1 marks the item a favourite and raises its favourite count by one. Action 2 clears
	 * it and lowers the count, never below 0. If the source is this tab's, the item is found by
	 * position and redrawn now. Otherwise it is found by id and redrawn on the next onResume().
	 */
	public void handleEvent(Notice notice){
		int position=notice.getPosition();
		Goods goods=null;
		switch (notice.getAction()) {
		case 1:
			if(notice.isSuccess()){
				if(notice.getSource().equals(TAG)){
					if(position>=0){
						goods=(Goods)dataList.get(position);
						goods.setFavourite(true);
						// Example: a count of 4 becomes 5, and the row is redrawn at once through
						// reloadIfChanged.
						goods.setFavouriteCount(goods.getFavouriteCount()+1);
						listState=1;
						reloadIfChanged();
					}
				}else{
					//设为true
					goods=collectionManager.findItemById(dataList, notice.getItemId());
					if(goods!=null){
						goods.setFavourite(true);
						goods.setFavouriteCount(goods.getFavouriteCount()+1);
						listState=1;
					}
				}
				
			}
			break;
		case 2:
			if(notice.isSuccess()){
				if(notice.getSource().equals(TAG)){
					if(position>=0){
						goods=(Goods)dataList.get(position);
						goods.setFavourite(false);
						// Example: 3 becomes 2, and 0 stays 0 instead of going negative.
						goods.setFavouriteCount(goods.getFavouriteCount()>=1?goods.getFavouriteCount()-1:0);
						listState=1;
						reloadIfChanged();
					}
				}else{
					//设为false
					goods=collectionManager.findItemById(dataList, notice.getItemId());
					if(goods!=null){
						goods.setFavourite(false);
						goods.setFavouriteCount(goods.getFavouriteCount()>=1?goods.getFavouriteCount()-1:0);
						listState=1;
					}
				}
				
			}
			break;

		default:
			break;
		}
	}
	/**
	 * State 1 redraws the loaded rows without a request; state 2 starts over from offset 0 with
	 * isFirstLoad set. Both set listState to 3 first, so a second call does nothing.
	 */
	public void reloadIfChanged(){
		if(listState==1){
			MiscUtils.logDebug("TEST:"+TAG, "listSomeDataIsChange");
			listState=3;
			adapter.notifyDataSetChanged();
		}else if(listState==2){
			MiscUtils.logDebug("TEST:"+TAG, "listAllDataIsChange");
			listState=3;
			isFirstLoad=true;
			offset=0;
			loadStrategies();
		}	
	}
}
