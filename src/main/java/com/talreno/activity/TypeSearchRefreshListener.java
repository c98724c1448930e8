package com.talreno.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down reloads the first page; pull-up appends the next one.
 */
class TypeSearchRefreshListener implements OnRefreshListener2 {
    final TypeSearchActivity activity;

    TypeSearchRefreshListener(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // isFirstPage true marks a full reload from offset 0.
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // isFirstPage false marks an append. The offset is the count already loaded, so with 30 items
        // start becomes 30.
        this.activity.isFirstPage = false;
        this.activity.start = this.activity.dataList.size();
        this.activity.loadList();
    }
}
