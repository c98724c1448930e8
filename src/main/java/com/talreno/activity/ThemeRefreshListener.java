package com.talreno.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down reloads the first page; pull-up appends the next one.
 */
class ThemeRefreshListener implements OnRefreshListener2 {
    final ThemeActivity activity;

    ThemeRefreshListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // isFirstPage true tells ThemeCallback to clear themeList before adding the page.
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.loadThemes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // isFirstPage false makes the next page append. With 20 themes loaded, start becomes 20.
        this.activity.isFirstPage = false;
        this.activity.start = this.activity.themeList.size();
        this.activity.loadThemes();
    }
}
