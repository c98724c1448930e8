/*
 * Loads the next page of backgrounds when the list is pulled up; a pull down does nothing.
 */
package com.talreno.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SelectUserBgRefreshListener implements OnRefreshListener2 {
    final SelectUserBg activity;

    SelectUserBgRefreshListener(SelectUserBg activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The offset is the number already loaded: with 15 backgrounds shown, start becomes 15 and
        // the callback appends the new page.
        this.activity.start = this.activity.dataList.size();
        this.activity.loadBackgrounds();
    }
}
