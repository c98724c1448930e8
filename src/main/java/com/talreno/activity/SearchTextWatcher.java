/*
 * Reacts to each edit of the search input. An edit while results are shown first returns the
 * screen to the tip view. Then an empty input hides the clear icon and clears the tips, the first
 * character typed fetches suggestions from the server, and later edits filter the suggestions
 * already held.
 */
package com.talreno.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final KeyworkSearch activity;

    SearchTextWatcher(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.activity.searching) {// 正在搜索状态，重置
            this.activity.pullList.onRefreshComplete();
            this.activity.tipScroll.setVisibility(View.VISIBLE);
            this.activity.pullList.setVisibility(View.GONE);
            this.activity.loadTip.showContent();
            this.activity.searching = false;
            this.activity.searchButton.setText("搜索");
        }

        String keyword = this.activity.keyworkInput.getText().toString().trim();
        // The input is trimmed, so spaces alone count as empty and reset lastKeyword to "".
        if (keyword.equals("") || keyword.length() == 0) {// 输入内容为空
            this.activity.clearButton.setVisibility(View.INVISIBLE);
            this.activity.lastKeyword = "";
            this.activity.tipData.clear();
            this.activity.tipAdapter.notifyDataSetChanged();
        } else {// 输入内容不为空
            this.activity.clearButton.setVisibility(View.VISIBLE);
            // 第一次输入
            if ((keyword.length() == 1)
                    && (this.activity.lastKeyword.equals(""))) {
                this.activity.lastKeyword = keyword;
                KeyworkSearch.callRequestSearchTip(this.activity, keyword);
            } else {
                List<String> tips = this.activity.filterKeyworks(keyword);
                KeyworkSearch.callUpdateTips(this.activity, tips);
            }
        }
    }

}
