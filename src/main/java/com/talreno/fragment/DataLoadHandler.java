/*
 * Handles responses for the list shown by StrategyFragment and writes the results straight into
 * the fragment's fields: dataList, adapter, pullListView and loadTipView. Only request code 28
 * touches list state. For other codes, onSuccess does nothing and onError only shows a toast.
 * isFirstLoad, which RefreshHandler sets before each load, decides whether results replace
 * dataList or extend it.
 */
package com.talreno.fragment;

import android.util.Log;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class DataLoadHandler implements ResponseCallback {

    final StrategyFragment fragment;

    DataLoadHandler(StrategyFragment f) {
        this.fragment = f;
    }

    @Override
    public void onError(Exception e, int code) {
        // On a failed first load the list is emptied and the failure view is shown. On a failed
        // later page, the rows already loaded stay visible.
        if (code == 28) {
            if (fragment.isFirstLoad) {
                fragment.dataList.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFailed();
            } else {
                fragment.loadTipView.showContent();
            }

            fragment.pullListView.onRefreshComplete();

            // If pull modes are off, pull-down is switched back on so the user can retry.
            if (fragment.pullListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        // A toast is shown for every error code, with the text chosen by exception type.
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(fragment.context, fragment.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(fragment.context, fragment.getString(R.string.link_fall));
        }

        Log.d("", "VersionTest:e=" + e.toString());
    }

    @Override
    public void onSuccess(String result, int code) {
        if (code == 28) {
            // The parsed list may be null. A null or empty list adds nothing to dataList.
            List list = JsonParser.parsePublishes(result);

            // dataList is cleared only here, so a refresh replaces the rows while a later page is
            // appended to them.
            if (fragment.isFirstLoad) {
                fragment.dataList.clear();
            }

            if (list != null && list.size() != 0) {
                fragment.dataList.addAll(list);
            }

            fragment.adapter.notifyDataSetChanged();

            fragment.pullListView.onRefreshComplete();

            // A full page means more may follow. With pageSize 10, a 10-item result enables
            // pull-up (BOTH), while a 7-item result allows only pull-down.
            if (list != null && fragment.pageSize <= list.size() && !list.isEmpty()) {
                fragment.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // This checks the whole dataList, not just this page, so an empty later page still
            // leaves the existing rows showing.
            if (fragment.dataList.size() == 0) {
                fragment.loadTipView.showError(fragment.getString(R.string.nodata1));
            } else {
                fragment.loadTipView.showContent();
            }

            if (fragment.pullListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }
    }
}
