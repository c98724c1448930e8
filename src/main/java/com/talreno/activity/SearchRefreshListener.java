/*
 * Drives paging of the result list. Pull-down reloads from offset 0 and replaces the list, and
 * pull-up asks for the next page starting at the number of rows already held.
 */
package com.talreno.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final KeyworkSearch activity;

    SearchRefreshListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.requestSearchResults();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.isFirstPage = false;
        // With 20 rows loaded, the next request starts at 20.
        this.activity.start = this.activity.resultData.size();
        this.activity.requestSearchResults();
    }
}
