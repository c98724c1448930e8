/*
 * Handles pull-to-refresh on OtherUserCollect; pull-down does nothing. On the publish tab, pull-up
 * sets publishStart to the number of items already loaded, so 20 items give a start of 20, then
 * requests more. On the collect tab the refresh is ended at once.
 */
package com.talreno.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OtherUserCollectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final OtherUserCollect collect;

    OtherUserCollectRefreshListener(OtherUserCollect collect) {
        this.collect = collect;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (this.collect.currentTab == this.collect.TAB_PUBLISH) {
            this.collect.publishStart = this.collect.publishList.size();
            this.collect.requestPublishList();
        } else if (this.collect.currentTab == this.collect.TAB_COLLECT) {
            this.collect.refreshScrollView.onRefreshComplete();
        }
    }
}
