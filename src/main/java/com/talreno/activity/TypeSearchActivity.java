/*
 * Shows a paged list of publish items filtered by the topic, region and theme passed in the
 * intent, and optionally by the user's stored position. onCreate reads the extras, registers a
 * favourite broadcast receiver, builds the list and sends the first request with request code 3,
 * whose replies go to TypeSearchListener. onLikeChanged updates one row's favourite flag and count
 * when a favourite changes. The receiver is unregistered in onDestroy.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.adapter.HomeSmallAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.IndexCallback;
import com.talreno.callback.ReloadCallback;
import com.talreno.model.Goods;
import com.talreno.model.Notice;
import com.talreno.model.Profile;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class TypeSearchActivity extends BaseActivity {
	
	Context context;
    private final String TAG = "TypeSearchActivity";

	private ImageView backButton;
	private TextView titleText;

    PullToRefreshListView listView;
    List dataList;
	HomeSmallAdapter adapter;

	LoadTipView loadTipView;

	/**
	 * Paging state: start is a zero-based offset and limit the page size of 8.
	 */
	boolean isFirstPage = true;
	int start = 0; //0开始
	int limit = 8;

	/**
	 * These defaults are empty, but onCreate overwrites them with intent extras, which are null
	 * when absent.
	 */
	private String title = ""; //标题
	private String topic = ""; //专题
	private String region = ""; //城市

    private String theme = ""; //主题
	/**
	 * When true, loadList adds the user's stored coordinates to the request.
	 */
	private boolean searchNearby = false;

	FavouriteManager favouriteManager;

	// 当无数据或加载失败时，点击加载回调
	private ReloadCallback loadTipCallback = new TypeSearchReloadListener(this);

	private View.OnClickListener backClickListener = new TypeSearchClickListener(this);

	// 点击收藏按钮的回调
	private IndexCallback adapterListener = new TypeSearchItemListener(this);

    //条目的点击
    private AdapterView.OnItemClickListener itemClickListener = new TypeSearchItemClickListener(this);

	// 收藏发生改变后进行广播通知
	private BroadcastReceiver receiver = new TypeSearchReceiver(this);

	//上下拉刷新
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new TypeSearchRefreshListener(this);

	// 请求回调
    private ResponseCallback responseListener = new TypeSearchListener(this);

	private void initViews() {
		View view = findViewById(R.id.top_view);
		this.backButton = (ImageView) view.findViewById(R.id.iv_back);
		this.titleText = (TextView) view.findViewById(R.id.tv_tital);
		this.titleText.setText(this.title);

        this.listView = (PullToRefreshListView) this.findViewById(R.id.pull_lv);
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.dataList = new ArrayList();

        this.adapter = new HomeSmallAdapter(this, this.dataList, this.adapterListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(this.refreshListener);
        this.listView.setOnItemClickListener(this.itemClickListener);

		this.loadTipView = (LoadTipView) this.findViewById(R.id.loadView);
		this.loadTipView.setLoadViewCallback(this.loadTipCallback);
		this.loadTipView.setRelevanceView(this.listView);

		this.backButton.setOnClickListener(this.backClickListener);
        this.favouriteManager = new FavouriteManager(this);
	}

	final void loadList() {
		String url = ApiClient.getUrl("publishList");
		RequestParams params = new RequestParams();

		// favuid is sent only when a user id is present.
		String favUid = MyApplication.getInstance().getUserInfo().getUid();
		if(!StringUtils.isEmpty(favUid)){
            MiscUtils.logDebug("search", "favuid=" + favUid);
			params.put("favuid", favUid);
		}

       // Each filter is added only when non-empty, so an absent extra drops that filter from the
       // request.
       if (!StringUtils.isEmpty(this.topic)) {
            MiscUtils.logDebug("search", "topic=" + this.topic);
			params.put("topic", this.topic);
		}

		if (!StringUtils.isEmpty(this.region)) {
            MiscUtils.logDebug("search", "region=" + this.region);
			params.put("region", this.region);
		}

		if (!StringUtils.isEmpty(this.theme)) {
            MiscUtils.logDebug("search", "theme=" + this.theme);
			params.put("theme", this.theme);
		}

		if(this.searchNearby) {
			Profile user = MyApplication.getInstance().getUserInfo();

			double latitude = user.getLatitude();
			double longtitude = user.getLongitude();

			// Coordinates are sent only if both are non-zero, and they go as strings, so 31.2
			// becomes "31.2".
			if (latitude != 0 && longtitude != 0) {
                MiscUtils.logDebug("search", "xk_latitude=" + latitude);
                MiscUtils.logDebug("search", "xk_longitude=" + longtitude);
				params.put("xk_latitude", "" + latitude);
				params.put("xk_longitude", "" + longtitude);
			}
		}

		params.put("start", this.start);
		params.put("limit", this.limit);

		// Request code 3 tags this request for the response listener.
		ApiClient.sendPost(url, 3, params, this.responseListener);
	}

	// 喜欢按钮发生变化后的回调
	public void onLikeChanged(Notice notice) {
        // Position is an index into dataList; negative positions skip the update.
        int position = notice.getPosition();
		switch (notice.getAction()) {
		// Action 1 marks the row as favourite and adds one to its count: a count of 4 becomes 5.
		case 1: {
			if (position >= 0) {
				Goods goods = (Goods) this.dataList.get(position);
				goods.setFavourite(true);
				goods.setFavouriteCount(goods.getFavouriteCount() + 1);
				adapter.notifyDataSetChanged();
			}
			break;
		}

		case 2: {
			if (position >= 0) {
				Goods goods = (Goods) this.dataList.get(position);
				goods.setFavourite(false); // 取消喜欢
				// The count is floored at zero: 1 becomes 0, and 0 stays 0.
				goods.setFavouriteCount(goods.getFavouriteCount() >= 1 ? goods
						.getFavouriteCount() - 1 : 0);
				adapter.notifyDataSetChanged();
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
		this.setContentView(R.layout.type_search);
		this.context = this;

		// Missing extras yield null here and replace the empty defaults; loadList tests them with
		// StringUtils.isEmpty.
		this.topic = this.getIntent().getStringExtra("rp_type"); //TOPIC
		this.region = this.getIntent().getStringExtra("rp_area"); //CITY
        this.theme = this.getIntent().getStringExtra("rp_theme"); //THEME

		this.title = this.getIntent().getStringExtra("titleStr"); //TITLE
		this.searchNearby = this.getIntent().getBooleanExtra("searchNearby", false);

		// The receiver is registered before the list is built and unregistered in onDestroy.
		FavouriteManager.registerFavouriteReceiver(this, receiver);
		this.initViews();
		// The loading tip is shown until the first reply arrives.
		this.loadTipView.showLoading();
		this.loadList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FavouriteManager.unregisterFavouriteReceiver(this, this.receiver);
	}
}
