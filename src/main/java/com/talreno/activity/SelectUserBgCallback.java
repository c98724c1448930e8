/*
 * Handles the two requests of the background picker. Id 18 loads a page of backgrounds into the
 * activity's dataList and adapter, and id 2 reports whether saving the chosen background worked. A
 * page is appended, and if nothing is selected yet, the entry whose image matches the user's
 * current theme is preselected. The callback then decides whether pull-up paging stays on and
 * whether the empty or content view shows. A successful save copies the activity's coverImage,
 * which SelectUserBgClickListener sets before the request, into the cached profile.
 */
package com.talreno.activity;

import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.fragment.MyFragment;
import com.talreno.model.Member;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class SelectUserBgCallback implements com.talreno.api.ResponseCallback {
    final SelectUserBg activity;

    SelectUserBgCallback(SelectUserBg activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestId) {
        // The progress dialog is dismissed for an error on any request id.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // Only a page load touches the list. The refresh spinner stops, and a failure with nothing
        // loaded shows the failed view, while a failure after earlier pages keeps them visible.
        if (requestId == 18) {
            this.activity.listView.onRefreshComplete();
            if (this.activity.dataList.size() == 0) {
                this.activity.loadTipView.showLoadFailed();
            } else {
                this.activity.loadTipView.showContent();
            }
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String content, int requestId) {
        List<Member> userBgs;
        if (requestId == 18) {
            // A null result is treated like an empty page: nothing is appended.
            userBgs = JsonParser.parseCategories(content);
            if (userBgs != null && userBgs.size() != 0) {
                this.activity.dataList.addAll(userBgs);
                // -1 means nothing is selected, so a later page never overrides the user's choice
                // or an earlier preselection.
                if (this.activity.adapter.getSelectedPosition() == -1) {
                    // Preselect the background the user currently has
                    String alias = MyApplication.getInstance().getUserInfo().getTheme();
                    for (int i = 0; i < this.activity.dataList.size(); i++) {
                        // The first item whose image equals the current theme is selected, and the
                        // scan stops there.
                        if (alias.equals(((Member) this.activity.dataList.get(i)).getImage())) {
                            this.activity.adapter.setSelectedPosition(i);
                            break;
                        }
                    }
                }
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.listView.onRefreshComplete();
            // A null, empty or short page ends paging. With limit 10, a page of 7 disables the
            // pull, while a full page of 10 keeps PULL_FROM_END for the next page.
            if (userBgs == null || this.activity.limit > userBgs.size() || userBgs.isEmpty()) {
                this.activity.listView.setMode(Mode.DISABLED);
            } else {
                this.activity.listView.setMode(Mode.PULL_FROM_END);
            }
            // The no-data message shows only when no page has produced any item.
            if (this.activity.dataList.size() == 0) {
                this.activity.loadTipView.showError(this.activity.getString(R.string.nodata1));
            } else {
                this.activity.loadTipView.showContent();
            }
        }
        // For the save reply the dialog is dismissed here, because the page branch above does not
        // dismiss it on success.
        if (requestId == 2) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            Result result = JsonParser.parseResult(content);
            // On success, the cached profile's theme takes the image stored by the click listener.
            // MyFragment.topBgDirty is set so that screen knows its header background changed.
            if (result.isSuccess()) {
                MyApplication.getInstance().getUserInfo().setTheme(this.activity.coverImage);
                MyFragment.topBgDirty = true;
                this.activity.showToast(1, "保存成功");
                return;
            }
            String message = result.getMessage();
            // An empty server message falls back to a fixed failure text.
            if (StringUtils.isEmpty(message)) {
                this.activity.showToast(0, "保存失败");
            } else {
                this.activity.showToast(0, message);
            }
        }
    }
}
