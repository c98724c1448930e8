/*
 * Handles the network replies of KeyworkSearch, keyed by request code: 21 is a page of search
 * results, 20 the popular tags and 19 the keyword suggestions. A result page replaces the list
 * when isFirstPage is set and is appended otherwise, and its size decides whether pull-up paging
 * stays on. On error only code 21 touches the list, but every error shows a network or connection
 * toast.
 */
package com.talreno.activity;

import android.util.Log;
import android.view.View;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Goods;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;
import java.util.Map;

class SearchCallback implements ResponseCallback {
    final KeyworkSearch activity;

    SearchCallback(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // A failed fresh load (isFirstPage true) empties and hides the list. A failed page load
        // keeps the rows already shown. The refresh spinner stops either way.
        if (requestCode == 21) {
            if (this.activity.isFirstPage) {
                this.activity.resultData.clear();
                this.activity.resultAdapter.notifyDataSetChanged();
                this.activity.pullList.setVisibility(View.GONE);
                this.activity.loadTip.showLoadFailed();
            } else {
                this.activity.pullList.setVisibility(View.VISIBLE);
                this.activity.loadTip.showContent();
            }
            this.activity.pullList.onRefreshComplete();
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
        Log.d("", "VersionTest:e=" + e.toString());
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 21) {
            // A null or empty parse still clears a first page, so the no-data view can then show.
            List<Goods> results = JsonParser.parsePublishes(response);
            if (this.activity.isFirstPage) {
                this.activity.resultData.clear();
            }
            if (results != null && results.size() != 0) {
                this.activity.resultData.addAll(results);
            }
            this.activity.resultAdapter.notifyDataSetChanged();
            this.activity.pullList.onRefreshComplete();
            // A page shorter than activity.limit is taken as the last one. With limit 10 and 7
            // rows, mode becomes PULL_FROM_START and only pull-down refresh remains; a full page
            // of 10 keeps BOTH.
            if ((results == null)
                    || (this.activity.limit > results.size())
                    || (results.isEmpty())) {
                this.activity.pullList.setMode(Mode.PULL_FROM_START);
            } else {
                this.activity.pullList.setMode(Mode.BOTH);
            }

            // Emptiness is judged on the whole list, not this page, so an empty later page keeps
            // earlier rows visible.
            if (this.activity.resultData.size() == 0) {
                this.activity.pullList.setVisibility(View.GONE);
                this.activity.loadTip.showError(this.activity.getString(R.string.nodata1));
            } else {
                this.activity.pullList.setVisibility(View.VISIBLE);
                this.activity.loadTip.showContent();
            }

        } else if (requestCode == 20) {
            List<Map<String, Object>> results = JsonParser.parsePopularTags(response);
            // Popular tags are always replaced, never appended.
            this.activity.hotData.clear();
            if (results != null && results.size() != 0) {
                this.activity.hotData.addAll(results);
            }
            this.activity.hotAdapter.notifyDataSetChanged();
        } else if (requestCode == 19) {
            List<String> results = JsonParser.parseSuggestions(response);
            this.activity.allKeyworks.clear();
            if (results != null && results.size() != 0) {
                this.activity.allKeyworks.addAll(results);
            }
            // The new suggestions are filtered at once against the current trimmed input, so the
            // tips match whatever was typed while the request ran.
            String currentText = this.activity.keyworkInput.getText().toString().trim();
            List<String> tips = this.activity.filterKeyworks(currentText);
            KeyworkSearch.callUpdateTips(this.activity, tips);
        }
    }
}
