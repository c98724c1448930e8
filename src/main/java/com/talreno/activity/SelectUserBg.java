/*
 * Shows a list of cover images fetched from the server and lets the user set one as their profile
 * theme. onCreate shows the loading tip and requests the backgrounds using start and limit. The
 * list reply and the cover-update reply both go to one callback built with this activity. Item
 * taps, button clicks, refresh events and reload requests from the tip view go to separate helper
 * objects, each given this activity. updateCover shows a cancelable progress dialog and posts the
 * chosen member's image as the user's theme.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.adapter.SelectBgAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.ReloadCallback;
import com.talreno.model.Member;
import com.talreno.utils.DialogUtils;
import com.talreno.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class SelectUserBg extends BaseActivity {

	Context context;

	ProgressDialog progressDialog;

	LoadTipView loadTipView;

	PullToRefreshListView listView;
	SelectBgAdapter adapter;
	/**
	 * Raw List handed to the adapter when it is created, so any element type compiles.
	 */
	List dataList;

	/**
	 * Paging values read by loadBackgrounds when it is called; the first request asks for 6 items
	 * from offset 0.
	 */
	int start = 0, limit = 6;
	String coverImage = "";

	private ImageView backButton;
	private TextView saveView, titleView;

	private ReloadCallback loadTipCallback = new SelectUserBgReloadListener(this);
	private OnClickListener clickListener = new SelectUserBgClickListener(this);
	private OnItemClickListener itemClickListener = new SelectUserBgItemClickListener(this);
	private OnRefreshListener2 refreshListener = new SelectUserBgRefreshListener(this);
	private ResponseCallback requestCallback = new SelectUserBgCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_user_bg);

		context = this;

		initViews();

		// The loading tip is shown before the request, so it is visible while the first page
		// loads.
		loadTipView.showLoading();
		loadBackgrounds();
	}

	/**
	 * Initialize the UI elements
	 */
	private void initViews() {

		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		saveView = (TextView) topView.findViewById(R.id.tv_right);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);

		titleView.setText("\u66f4\u6362\u5c01\u9762");
		saveView.setText("\u4fdd\u5b58");

		listView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		// Mode.DISABLED turns off both pull gestures, so pulling the list does not call
		// refreshListener.
		listView.setMode(Mode.DISABLED);

		dataList = new ArrayList();
		adapter = new SelectBgAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		// The reload callback belongs to a helper built with this activity.
		loadTipView.setLoadViewCallback(loadTipCallback);
		loadTipView.setRelevanceView(listView);

		backButton.setOnClickListener(clickListener);
		saveView.setOnClickListener(clickListener);
	}

	final void showToast(int iconType, String message) {
		DialogUtils.showTipDialog(this, iconType, message, true);
	}

	/**
	 * 更新封面
	 */
	final void updateCover(Member member) {
		// Indeterminate and cancelable, so the user can close the wait while the update is still
		// in flight.
		progressDialog = ProgressDialog.show(context, "", getResources()
				.getString(R.string.wait), true, true);
		String url = ApiClient.getUrl("userUpdateInfo");
		RequestParams params = new RequestParams();
		params.put("uid",  MyApplication.getInstance().getUserInfo().getUid());
		// The theme is set from the selected member's image value.
		params.put("theme", member.getImage());
		ApiClient.sendPost(url, 2,
				params, requestCallback);
	}

	final void loadBackgrounds() {
		String url = ApiClient.getUrl("userTheme");
		RequestParams params = new RequestParams();
		params.put("type", "background");
		params.put("start", start);
		params.put("limit", limit);
		// Goes to the same callback as updateCover; only the integer argument differs, 18 here and
		// 2 there.
		ApiClient.sendPost(url, 18, params, requestCallback);
	}

}
