/*
 * Runs a search screen with two modes: a suggestion area holding hot keywords and matching tips,
 * and a pull-to-refresh result list. onCreate wires the listeners, registers the favourite
 * broadcast receiver and requests hot keywords; startSearch switches to the result list and posts
 * a paged query, and resetSearch switches back. All three requests share one response callback and
 * are told apart by the request code given to ApiClient.sendPost: 19 for tips, 20 for hot
 * keywords, 21 for results. The listener objects receive this activity and use its package-private
 * fields and static call helpers.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.talreno.R;
import com.talreno.adapter.HomeSmallAdapter;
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
import com.talreno.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
public class KeyworkSearch extends HideKeyboardActivity {
	
	private final String tag = "KeyworkSearch";
	
	/**
	 * 分页参数：是否可以加载更多（或者分页结束）
	 */
	boolean isFirstPage = true;
	/**
	 * 分页参数：页偏移量
	 */
	int start = 0;
	/**
	 * 分页参数：每页加载项目数
	 */
	int limit = 8;
	
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	/**
	 * 清除按钮
	 */
	ImageView clearButton;
	/**
	 * 搜索关键字输入框
	 */
	EditText keyworkInput;
	/**
	 * 取消/搜索按钮
	 */
	TextView searchButton;
	
	/**
	 * 搜索提示列表
	 */
	private MyListView tipList;
	/**
	 * 热门搜索列表
	 */
	private MyListView hotList;
	/**
	 * 热门搜索标题 - 热门搜索
	 */
	private TextView hotTitle;
	/**
	 * 搜索提示列表
	 */
	List tipData;
	/**
	 * 所有关键字数据
	 */
	List allKeyworks;
	/**
	 * 搜索提示适配器
	 */
	SimpleAdapter tipAdapter;
	/**
	 * 提示滚动视图 - 热门搜索区
	 */
	ScrollView tipScroll;
	/**
	 * 热门搜索列表
	 */
	List hotData;
	/**
	 * 热门搜索列表适配器
	 */
	SimpleAdapter hotAdapter;
	
	/**
	 * 下拉刷新列表控件 - 搜索结果区
	 */
	PullToRefreshListView pullList;
	/**
	 * 搜索结果列表控件
	 */
	private ListView resultList;
	/**
	 * 搜索结果列表数据
	 */
	List resultData;
	/**
	 * 搜索结果列表适配器
	 */
	HomeSmallAdapter resultAdapter;
	
	/**
	 * 加载信息提示组件
	 */
	LoadTipView loadTip;
	
	/**
	 * 是否已执行搜索
	 */
	boolean searching = false;
	/**
	 * 搜索关键字
	 */
	private String keyword = "";
	String lastKeyword = "";
	
	FavouriteManager favouriteManager;
	
	/**
	 * 提示信息中重试按钮监听器
	 */
	private ReloadCallback loadCallback = new SearchRetryListener(this);

	/**
	 * 视图点击监听器
	 */
	private View.OnClickListener clickListener = new SearchClickListener(this);
	
	/**
	 * 文本输入监听器（点击键盘回搜索按钮）
	 */
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	
	/**
	 * 搜索提示列表点击事件监听器
	 */
	private AdapterView.OnItemClickListener tipItemClickListener = new SearchHistoryItemClickListener(this);
	
	/**
	 * 热门搜索列表点击事件监听器
	 */
	private AdapterView.OnItemClickListener hotItemClickListener = new SearchSuggestionItemClickListener(this);
	
	/**
	 * 搜索结果项动作监听器
	 */
	private IndexCallback resultItemListener = new SearchItemActionCallback(this);
	
	/**
	 * 搜索结果列表项点击事件监听器
	 */
	private AdapterView.OnItemClickListener resultItemClickListener = new SearchResultItemClickListener(this);
	
	/**
	 * 搜索广播数据接收
	 */
	private BroadcastReceiver receiver = new SearchBroadcastReceiver(this);
	
	/**
	 * 文本输入监听器
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	/**
	 * 下拉刷新监听器
	 */
	private OnRefreshListener2 refreshListener = new SearchRefreshListener(this);

	/**
	 * 请求响应回调
	 */
	private ResponseCallback responseHandler = new SearchCallback(this);
	
	/**
	 * 供监听器调用，更新推荐关键词表
	 */
	static void callUpdateTips(KeyworkSearch search, List tips) {
		// Lets listener classes, which hold only a reference to this activity, reach the private
		// updateTips.
		search.updateTips(tips);
	}
	
	/**
	 * 根据搜索关键字请求提示词
	 * @param keyword
	 */
	private void requestSearchTip(String keyword) {
		String url = ApiClient.getUrl("getKeyworks");
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		// Code 19 marks the reply as tips for the shared responseHandler; loadHotKeywords calls
		// the same endpoint without a keyword under code 20.
		ApiClient.sendPost(url, 19, params, responseHandler);
	}
	
	/**
	 * 更新推荐关键词表
	 * @param tips
	 */
	private void updateTips(List tips) {
		// Clearing first means a null or empty reply empties the tip list instead of leaving stale
		// tips; the adapter is notified in every case.
		tipData.clear();
		if(tips != null && tips.size() != 0) {
			tipData.addAll(tips);
		}
		tipAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 在所有关键字中筛选符合条件的关键字
	 * @param keywork 搜索关键字
	 * @return 过滤之后的关键字列表
	 */
	final List filterKeyworks(String keywork) {
		// Returns null, not an empty list, when no keywords are held, so callers must handle both.
		// Matching is a case-sensitive substring test on each entry's "name": "ab" matches "cabin"
		// but not "CAB".
		if(allKeyworks == null || allKeyworks.size() == 0) return null;
		List result = new ArrayList();
		for(int i = 0; i < allKeyworks.size(); i++) {
			Map keyworkItem = (Map) allKeyworks.get(i);
			String name = (String) keyworkItem.get("name");
			if(name.contains(keywork)) result.add(keyworkItem);
		}
		return result;
	}
	
	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		keyworkInput = (EditText) findViewById(R.id.et_keywork);
		searchButton = (TextView) findViewById(R.id.tv_search);
		hotTitle = (TextView) findViewById(R.id.tv_search_hot_title);
		// 初始化搜索提示列表
		tipList = (MyListView) findViewById(R.id.lv_search_tip);
		// 初始化热门搜索列表
		hotList = (MyListView) findViewById(R.id.lv_search_hot);
		tipScroll = (ScrollView) findViewById(R.id.content_search_tip);
		hotData = new ArrayList();
		// Both suggestion lists bind the "name" key of each map to tv_name in the same row layout.
		hotAdapter = new SimpleAdapter(context, hotData,
				R.layout.search_hot_item, new String[] {"name",}, new int[] { R.id.tv_name });
		hotList.setAdapter(hotAdapter);
		hotList.setOnItemClickListener(hotItemClickListener);
		// 为搜索提示列表设置适配器
		allKeyworks = new ArrayList();
		tipData = new ArrayList();
		tipAdapter = new SimpleAdapter(context, tipData, R.layout.search_hot_item,
				new String[] { "name" }, new int[] { R.id.tv_name });
		tipList.setAdapter(tipAdapter);
		tipList.setOnItemClickListener(tipItemClickListener);
		
		/**
		 * 下拉刷新列表
		 */
		pullList = (PullToRefreshListView) findViewById(R.id.pull_lv);
		// Only the pull gesture from the top of the list is enabled.
		pullList.setMode(Mode.PULL_FROM_START);
		resultList = pullList.getRefreshableView();
		resultList.setCacheColorHint(Color.TRANSPARENT);
		// A transparent divider of zero height, so result rows sit flush.
		resultList.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		resultList.setDividerHeight(0);
		resultData = new ArrayList();
		resultAdapter = new HomeSmallAdapter(context, resultData, resultItemListener);
		resultList.setAdapter(resultAdapter);
		pullList.setOnRefreshListener(refreshListener);
		pullList.setOnItemClickListener(resultItemClickListener);
		
		loadTip = (LoadTipView) findViewById(R.id.loadView);
		loadTip.setLoadViewCallback(loadCallback);
		// 为各个按钮点击添加响应动作
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		// 为关键字输入框添加文本变化监听器
		keyworkInput.addTextChangedListener(textWatcher);
		// 设置关键字输入事件的响应监听器
		keyworkInput.setOnEditorActionListener(editorActionListener);
		
		favouriteManager = new FavouriteManager(context);
	}
	
	/**
	 * 供监听器调用，根据搜索关键字请求提示词
	 */
	static void callRequestSearchTip(KeyworkSearch search, String keyword) {
		search.requestSearchTip(keyword);
	}
	
	//-------------------------------
	// 搜索，重置
	//-------------------------------
	
	/**
	 * 执行搜索
	 */
	final void startSearch() {
		// Whitespace-only input only shows a toast and keeps the current mode. Otherwise the
		// offset resets to 0 and old results are cleared before the request, so the first reply
		// fills an empty list; searching and the "取消" label switch the button to its cancel role.
		MiscUtils.hideKeyboard(context , keyworkInput);
		String input = keyworkInput.getText().toString().trim();
		if(!StringUtils.isEmpty(input)) {
			keyword = input;
			start = 0;
			resultData.clear();
			resultAdapter.notifyDataSetChanged();
			tipScroll.setVisibility(View.GONE);
			pullList.setVisibility(View.VISIBLE);
			loadTip.showLoading();
			searching = true;
			searchButton.setText("取消");
			requestSearchResults();
		} else {
			MiscUtils.showToast(context, "请输入搜索内容");
		}
	}
	
	/**
	 * 重置搜索
	 */
	final void resetSearch() {
		// Ends any running refresh animation before the list is hidden. Results stay in resultData
		// until startSearch clears them, and clearing the input also fires the registered
		// TextWatcher.
		pullList.onRefreshComplete();
		// 显示搜索提示界面，隐藏搜索结果界面
		tipScroll.setVisibility(View.VISIBLE);
		pullList.setVisibility(View.GONE);
		loadTip.showContent();
		searching = false;
		keyworkInput.setText("");
		searchButton.setText("搜索");
	}
	
	/**
	 * Sends the current keyword with the offset start and page size limit (8 by default), always
	 * searching by name; callers other than startSearch set start themselves. Code 21 routes the
	 * reply to the result list.
	 */
	final void requestSearchResults() {
		String url = ApiClient.getUrl("keyworkPublishList");
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("searchby", "name");
		params.put("start", start);
		params.put("limit", limit);
		ApiClient.sendPost(url, 21, params, responseHandler);
	}
	
	/**
	 * 请求热门关键字
	 */
	private void loadHotKeywords() {
		String url = ApiClient.getUrl("getKeyworks");
		RequestParams params = new RequestParams();
		// No keyword parameter is sent; code 20 makes the reply fill the hot list.
		ApiClient.sendPost(url, 20, params, responseHandler);
	}
	
	/**
	 * 执行动作
	 */
	
	/**
	 * 结果项动作
	 * @param notice
	 */
	public void onResultAction(Notice notice) {
		int index = notice.getPosition();
		// Action 1 marks the item a favourite and raises its favourite count by one; action 2
		// clears it and lowers the count (3 becomes 2, 0 stays 0). A negative position is ignored; any other
		// position must exist in resultData, whose entries are Goods.
		switch (notice.getAction()) {
		case 1: {
			if(index >= 0) {
				Goods item = (Goods) resultData.get(index);
				item.setFavourite(true);
				item.setFavouriteCount(item.getFavouriteCount() + 1);
				resultAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 2: {
			if(index >= 0) {
				Goods item = (Goods) resultData.get(index);
				item.setFavourite(false);
				// 不低于1时减1，否则置为0
				item.setFavouriteCount(item.getFavouriteCount() >= 1 ? item.getFavouriteCount() - 1 : 0);
				resultAdapter.notifyDataSetChanged();
			}
			break;
		}
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keywork_search);
		// context must be set before initViews, which passes it to both SimpleAdapters,
		// HomeSmallAdapter and FavouriteManager.
		context = KeyworkSearch.this;
		initViews();
		
		// Paired with the unregister call in onDestroy.
		FavouriteManager.registerFavouriteReceiver(context, receiver);
		
		// Starts in suggestion mode with no loading indicator; the hot list fills when the code 20
		// reply arrives.
		tipScroll.setVisibility(View.VISIBLE);
		pullList.setVisibility(View.GONE);
		loadTip.showContent();
		loadHotKeywords();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FavouriteManager.unregisterFavouriteReceiver(context, receiver);
	}
	
}
