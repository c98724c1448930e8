/*
 * Handles request id 14, a page of themes for ThemeActivity, using the activity's isFirstPage flag
 * and limit, which the refresh and reload listeners set before loading. A first page replaces
 * themeList, and later pages are appended. After each reply it stops the refresh spinner, sets
 * which pull directions stay enabled, and shows the content or an empty or failed view. An error
 * on any id also shows a network toast.
 */
package com.talreno.activity;

import android.util.Log;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.model.Member;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class ThemeCallback implements com.talreno.api.ResponseCallback {
    final ThemeActivity activity;

    ThemeCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestId) {
        if (requestId == 14) {
            // A failed first page empties the list, so the failed view does not sit over old
            // themes; a failed later page keeps what is already shown.
            if (this.activity.isFirstPage) {
                this.activity.themeList.clear();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.loadTipView.showLoadFailed();
            } else {
                this.activity.loadTipView.showContent();
            }
            this.activity.refreshListView.onRefreshComplete();
            // Pull-down stays available after a failure: a disabled list is switched back to
            // PULL_FROM_START.
            if (this.activity.refreshListView.getMode() == Mode.DISABLED) {
                this.activity.refreshListView.setMode(Mode.PULL_FROM_START);
            }
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
        Log.d("", "VersionTest:e=" + e.toString());
    }

    @Override
    public void onSuccess(String content, int requestId) {
        List<Member> themes;
        if (requestId == 14) {
            themes = JsonParser.parseCategories(content);
            // The list is cleared even when the reply is null, so a refresh that returns nothing
            // leaves an empty list and the no-data message.
            if (this.activity.isFirstPage) {
                this.activity.themeList.clear();
            }
            if (!(themes == null || themes.size() == 0)) {
                this.activity.themeList.addAll(themes);
            }
            this.activity.adapter.notifyDataSetChanged();
            this.activity.refreshListView.onRefreshComplete();
            // A short page ends paging. With limit 20, a page of 12 themes leaves only pull-down,
            // while a full 20 enables BOTH, so pull-up can fetch more.
            if (themes == null || this.activity.limit > themes.size() || themes.isEmpty()) {
                this.activity.refreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                this.activity.refreshListView.setMode(Mode.BOTH);
            }
            if (this.activity.themeList.size() == 0) {
                this.activity.loadTipView.showError(this.activity.getString(R.string.nodata1));
            } else {
                this.activity.loadTipView.showContent();
            }
            if (this.activity.refreshListView.getMode() == Mode.DISABLED) {
                this.activity.refreshListView.setMode(Mode.PULL_FROM_START);
            }
        }
    }
}
