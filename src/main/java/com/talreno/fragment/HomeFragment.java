/*
 * Shows a paged, pull-to-refresh list of goods with tag section headers, a city label, a search
 * button and a top bar that slides away when the list is dragged. onCreateView builds the views,
 * then loadList posts a page request whose reply HomeRequestCallback parses into dataList and
 * tagList. onRefresh, HomeReloadCallback and refreshIfNeeded restart at offset 0, while onLoad
 * continues from the current row count. isFirstPage and startOffset are state shared with the
 * request callback, which reads them to decide between replacing and appending. Favourite changes
 * arrive through onDataChanged and are redrawn either at once or on a later onResume, via the
 * static pendingRefreshMode.
 */
package com.talreno.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.activity.MainActivity;
import com.talreno.adapter.HomeListAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.ItemActionCallback;
import com.talreno.callback.ReloadCallback;
import com.talreno.model.Goods;
import com.talreno.model.Notice;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.PreferenceStore;
import com.talreno.utils.StringUtils;
import com.talreno.utils.TipDialogManager;
import com.talreno.widget.LoadTipView;
import com.talreno.widget.astickyheaderpull.OnLoadListener;
import com.talreno.widget.astickyheaderpull.OnRefreshListener;
import com.talreno.widget.astickyheaderpull.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnLoadListener,
        OnRefreshListener {
    /**
     * When set, the next onResume() call clears it and re-reads the city name.
     */
    public static boolean needRefreshOnResume = false;
    /**
     * Static refresh request read by refreshIfNeeded: 1 redraws the adapter, 2 reloads from offset
     * 0, 3 means nothing pending; a handled request is reset to 3.
     */
    public static int pendingRefreshMode = 3;
    PinnedSectionListView listView;
    /**
     * Rows handed to feedAdapter; HomeRequestCallback clears or extends it, and the click, action
     * and favourite code index into it by position.
     */
    List dataList;
    /**
     * Section tags gathered across pages; after each change it is copied into an array for
     * feedAdapter.setHeaders.
     */
    List tagList;
    HomeListAdapter feedAdapter;
    LoadTipView loadTipView;
    FavouriteManager dataManager;
    RelativeLayout topLayout;
    private ImageView searchButton;
    private TextView cityText;
    private View headerView;
    private Animation topShowAnimation;
    private Animation topHideAnimation;
    private Animation listShowAnimation;
    private Animation listHideAnimation;
    /**
     * Set by each load trigger before loadList; the reply handler uses it to choose between
     * replace and append and between refresh and load completion.
     */
    boolean isFirstPage = true;
    /**
     * Start index sent with a request: 0 for a fresh first page, dataList.size() for the next, so
     * after a first page of 8 rows the next request asks for start=8.
     */
    int startOffset = 0;
    /**
     * Sent as the request limit and also given to the list through setPageSize.
     */
    private int pageSize = 8;
    private ReloadCallback reloadCallback = new HomeReloadCallback(this);
    private View.OnClickListener clickListener = new HomeClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);
    private ItemActionCallback itemActionCallback = new HomeItemActionListener(this);
    private ResponseCallback requestCallback = new HomeRequestCallback(this);
    /**
     * Guards showTopBar and hideTopBar so a repeated call does not restart an animation.
     */
    private boolean topVisible = true;
    /**
     * Pixel height of the top bar, read in initAnimations; used as the slide distance and as the
     * list's top margin.
     */
    int topHeight = 0;
    private View.OnTouchListener touchListener = new HomeTouchListener(this);
    Context context;

    public HomeFragment() {

    }

    /**
     * context is the hosting activity, which initViews and every listener dereference:
     * onCreateView sets it again for a fragment built with the no-argument constructor.
     */
    public HomeFragment(Context context) {
        this.context = context;
    }

    /**
     * Posts one page request with start and limit, plus favuid when a user id is present. 3 is the
     * operation code HomeRequestCallback matches on, and the reply goes there. Callers set
     * isFirstPage and startOffset first, since the reply handler reads them.
     */
    final void loadList() {
        String url = ApiClient.getUrl("publishList");
        RequestParams params = new RequestParams();
        String uid = MyApplication.getInstance().getUserInfo().getUid();
        if (!StringUtils.isEmpty(uid)) {
            params.put("favuid", uid);
        }
        params.put("start", this.startOffset);
        params.put("limit", this.pageSize);
        ApiClient.sendPost(url, 3, params, this.requestCallback);
    }

    /**
     * Makes the bar visible and brings it to the front, then slides it down from -topHeight while
     * the list slides down by topHeight; ListShowAnimationListener fixes the list's margin when
     * the slide ends.
     */
    final void showTopBar() {
        if (!topVisible) {
            topVisible = true;
            topLayout.setVisibility(View.VISIBLE);
            topLayout.bringToFront();
            topLayout.startAnimation(topShowAnimation);
            listView.startAnimation(listShowAnimation);
        }
    }

    /**
     * Slides the bar and the list up by topHeight; the bar only becomes GONE when
     * ListHideAnimationListener sees the list animation end.
     */
    final void hideTopBar() {
        if (topVisible) {
            topVisible = false;
            topLayout.startAnimation(topHideAnimation);
            listView.startAnimation(listHideAnimation);
        }
    }

    /**
     * Needs context set first, since header inflation, the adapter and the managers use it. The
     * header is added before setAdapter, which older ListView versions require, and the resulting
     * header count is passed on with setHeadViewNum.
     */
    private void initViews(View view) {
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        headerView = LayoutInflater.from(context).inflate(R.layout.home_head_1, null);
        listView = (PinnedSectionListView) view.findViewById(R.id.pull_lv);
        listView.addHeaderView(headerView);
        listView.setHeadViewNum(listView.getHeaderViewsCount());
        dataList = new ArrayList();
        tagList = new ArrayList();
        feedAdapter = new HomeListAdapter(context, dataList, itemActionCallback);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setPageSize(pageSize);
        listView.setAdapter(feedAdapter);
        listView.setOnItemClickListener(itemClickListener);
        loadTipView = (LoadTipView) view.findViewById(R.id.loadView);
        loadTipView.setLoadViewCallback(reloadCallback);
        loadTipView.setRelevanceView(listView);
        updateCityName();
        cityText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        initAnimations(view);
        dataManager = new FavouriteManager(context);
        PreferenceStore userPreference = new PreferenceStore(context);
        String city = userPreference.getString("City");
        // The label falls back to a fixed default city when the stored "City" preference is empty.
        if (StringUtils.isEmpty(city)) {
            cityText.setText("广州");
        } else {
            cityText.setText(city);
        }
    }

    /**
     * Each animation lasts 200 ms and keeps its end state. Offsets are in pixels: with topHeight
     * 120 the bar moves between -120 and 0, and the list moves by +120 or -120 from where it sits.
     * Needs listView assigned first.
     */
    private void initAnimations(View view) {
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        listView.setOnTouchListener(touchListener);
        topHeight = context.getResources().getDimensionPixelOffset(R.dimen.top_height);
        topShowAnimation = new TranslateAnimation(0.0F, 0.0F, -topHeight, 0.0F);
        topShowAnimation.setDuration(200L);
        topShowAnimation.setFillAfter(true);
        topHideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -topHeight);
        topHideAnimation.setDuration(200L);
        topHideAnimation.setFillAfter(true);
        listShowAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, topHeight);
        listShowAnimation.setDuration(200L);
        listShowAnimation.setFillAfter(true);
        listShowAnimation.setAnimationListener(new ListShowAnimationListener(this));
        listHideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -topHeight);
        listHideAnimation.setDuration(200L);
        listHideAnimation.setFillAfter(true);
        listHideAnimation.setAnimationListener(new ListHideAnimationListener(this));
        // Plays the show animation once at start, so its listener gives the list a top margin of
        // topHeight below the bar.
        this.listView.startAnimation(listShowAnimation);
    }

    /**
     * Reads the city from the user info and falls back to a fixed default when it is empty;
     * onResume calls it again when needRefreshOnResume is set.
     */
    private void updateCityName() {
        String city = MyApplication.getInstance().getUserInfo().getCity();
        if (StringUtils.isEmpty(city)) {
            cityText.setText("广州");
        } else {
            cityText.setText(city);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is taken from the activity before initViews, which needs it; the loading view
        // stays until the first reply arrives.
        View view = inflater.inflate(R.layout.fragment_homepage2, null);
        context = getActivity();
        initViews(view);
        loadTipView.showLoading();
        TipDialogManager.getInstance(context).showMainTipDialog(context);
        loadList();
        return view;
    }

    /**
     * The action is the change type. Type 1 marks the item a favourite and raises its favourite
     * count. Type 2 clears it and lowers the count. Changes from this fragment use the row
     * position and redraw at once. Others look the item up by its item id and wait for
     * onResume().
     */
    public void onDataChanged(Notice notice) {
        int type = notice.getAction();
        int pos = notice.getPosition();
        switch (type) {
            case 1:
                if (notice.isSuccess()) {
                    Goods goods;
                    // Notices from this fragment carry the row position; a negative position is
                    // ignored.
                    if (notice.getSource().equals("HomeFragment")) {
                        if (pos >= 0) {
                            goods = (Goods) dataList.get(pos);
                            goods.setFavourite(true);
                            goods.setFavouriteCount(goods.getFavouriteCount() + 1);
                            // Mode 1 lets refreshIfNeeded just redraw the adapter, which happens
                            // at once for this fragment's own changes.
                            pendingRefreshMode = 1;
                            refreshIfNeeded();
                        }
                    } else {
                        // Other sources are matched by item id; an item not in the list is
                        // skipped, and the redraw waits until onResume finds mode 1.
                        goods = dataManager.findItemById(dataList, notice.getItemId());
                        if (goods != null) {
                            goods.setFavourite(true);
                            goods.setFavouriteCount(goods.getFavouriteCount() + 1);
                            pendingRefreshMode = 1;
                        }
                    }
                }
                break;
            case 2:
                if (notice.isSuccess()) {
                    Goods goods;
                    if (notice.getSource().equals("HomeFragment")) {
                        if (pos >= 0) {
                            goods = (Goods) dataList.get(notice.getPosition());
                            goods.setFavourite(false);
                            // The favourite count never goes below 0.
                            goods.setFavouriteCount(goods.getFavouriteCount() >= 1 ? goods.getFavouriteCount() - 1 : 0);
                            pendingRefreshMode = 1;
                            refreshIfNeeded();
                        }
                    } else {
                        goods = dataManager.findItemById(dataList, notice.getItemId());
                        if (goods != null) {
                            goods.setFavourite(false);
                            // Same clamp as above: a count of 3 becomes 2, and a count of 0 stays
                            // 0.
                            goods.setFavouriteCount(goods.getFavouriteCount() >= 1 ? goods.getFavouriteCount() - 1 : 0);
                            pendingRefreshMode = 1;
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending changes are applied only while MainActivity's current tab is this fragment;
        // otherwise they stay pending for a later resume.
        if (pendingRefreshMode != 3 && MainActivity.currentTab.equals("HomeFragment")) {
            refreshIfNeeded();
        }
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            updateCityName();
        }
    }

    /**
     * Resets the mode to 3 before acting, so each request is handled once. Mode 2 reloads the
     * first page, whose reply replaces dataList.
     */
    public void refreshIfNeeded() {
        if (pendingRefreshMode == 1) {
            MiscUtils.logDebug("TEST:HomeFragment", "listSomeDataIsChange");
            pendingRefreshMode = 3;
            feedAdapter.notifyDataSetChanged();
        } else if (pendingRefreshMode == 2) {
            MiscUtils.logDebug("TEST:HomeFragment", "listAllDataIsChange");
            pendingRefreshMode = 3;
            isFirstPage = true;
            startOffset = 0;
            loadList();
        }
    }

    @Override
    public void onRefresh() {
        MiscUtils.logDebug("TEST", "onRefresh()");
        isFirstPage = true;
        startOffset = 0;
        loadList();
    }

    @Override
    public void onLoad() {
        MiscUtils.logDebug("TEST", "onLoad()");
        isFirstPage = false;
        startOffset = dataList.size();
        loadList();
    }
}
