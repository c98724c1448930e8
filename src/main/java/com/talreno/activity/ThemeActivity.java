/*
 * Lists themes fetched from the categoryList API with type "theme", paged by start and limit.
 * onCreate builds the list, shows the loading tip and sends the first request with request code
 * 14. The reply goes to ThemeCallback, and the reload, click, item and refresh listeners each
 * receive this activity. Pull-to-refresh starts disabled.
 */
package com.talreno.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.talreno.R;
import com.talreno.adapter.ThemeAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.IndexCallback;
import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;
import com.talreno.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity {
	
	Context context;

	private ImageView backButton;
	private ImageView homeButton;
	private ListView listView;
	PullToRefreshListView refreshListView;

	List themeList;
	ThemeAdapter adapter;

	LoadTipView loadTipView;

	/**
	 * Paging state sent with each request: start is a zero-based offset and limit the page size,
	 * so the first request asks for items 0 to 9.
	 */
	boolean isFirstPage = true;
	int start = 0; //0开始
	int limit = 10;

	// 当无数据或加载失败时，点击加载回调
	private ReloadCallback loadTipCallback = new ThemeReloadListener(this);

	private View.OnClickListener clickListener = new ThemeClickListener(this);

	private IndexCallback adapterListener = new ThemeItemListener(this);

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new ThemeRefreshListener(this);

	private ResponseCallback responseListener = new ThemeCallback(this);

	private void initViews() {
		View view = findViewById(R.id.top_view);
		this.backButton = (ImageView) view.findViewById(R.id.iv_back);
		this.homeButton = (ImageView) view.findViewById(R.id.iv_toHome);
		this.refreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		// Pulling is disabled here, so the refresh listener set below gets no pulls until another
		// mode is set.
		this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		this.listView = this.refreshListView.getRefreshableView();	
		// A cache color hint of 0 is transparent.
		this.listView.setCacheColorHint(0);
		this.listView.setDivider(new ColorDrawable(this.getResources().getColor(
				R.color.transparent)));
		// A transparent divider one dp tall leaves a gap between rows; dpToPx converts the dp
		// value for the screen density.
		this.listView.setDividerHeight(MiscUtils.dpToPx(this, 1.0F));
		this.themeList = new ArrayList();

		// The adapter receives this same themeList object.
		this.adapter = new ThemeAdapter(this, this.themeList, this.adapterListener);
		this.listView.setAdapter(adapter);
		this.refreshListView.setOnRefreshListener(this.refreshListener);

		this.loadTipView = (LoadTipView) this.findViewById(R.id.loadView);
		this.loadTipView.setLoadViewCallback(this.loadTipCallback);
		this.loadTipView.setRelevanceView(this.refreshListView);

		this.backButton.setOnClickListener(this.clickListener);
		this.homeButton.setOnClickListener(this.clickListener);
	}

	final void loadThemes() {
		String url = ApiClient.getUrl("categoryList");
		RequestParams params = new RequestParams();
		params.put("type", "theme"); // 获取主题列表
		params.put("start", this.start);
		params.put("limit", this.limit);
		ApiClient.sendPost(url, 14, params, this.responseListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.theme_layout);
		this.context = this;
		this.initViews();

		// The loading tip is shown before the request so it covers the empty list until the reply
		// arrives.
		this.loadTipView.showLoading();
		this.loadThemes();
	}
}
