/*
 * Turns pull gestures into loads. Pull-down sets isFirstLoad and offset 0, so DataLoadHandler
 * replaces dataList. Pull-up requests from dataList.size() and appends; for example, 20 loaded
 * rows give offset 20.
 */
package com.talreno.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshHandler implements PullToRefreshBase.OnRefreshListener2 {

    final StrategyFragment fragment;

    RefreshHandler(StrategyFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.isFirstLoad = true;
        fragment.offset = 0;
        fragment.loadStrategies();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.isFirstLoad = false;
        fragment.offset = fragment.dataList.size();
        fragment.loadStrategies();
    }
}
