/*
 * Handles network responses for the OtherUserCollect screen, which keeps a publish list and a
 * collection list. A response tagged 27 appends a page to publishList and one tagged 9 appends to
 * collectionList. Each branch notifies its adapter, ends the pull-to-refresh and writes the new
 * list size into both count views. Only the publish branch decides whether more pages may be
 * pulled. Errors end the refresh for those two tags and show a no-network or link-failure toast.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Goods;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class OtherUserCollectCallback implements ResponseCallback {
    private final OtherUserCollect activity;

    OtherUserCollectCallback(OtherUserCollect activity) {
        this.activity = activity;
    }

    public void onError(Exception e, int tag) {
        // Only the two list requests end the refresh here; for any other tag the scroll view is
        // left as it is.
        if (tag == 27 || tag == 9) {
            this.activity.refreshScrollView.onRefreshComplete();
        }
        if (e instanceof NoNetworkException) {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.not_network));
        } else {
            MiscUtils.showToast(this.activity.context, this.activity.getString(R.string.link_fall));
        }
    }

    public void onSuccess(String response, int tag) {
        if (tag == 27) {
            // A null or empty parse adds nothing to the list, but the adapter is still notified
            // and the refresh still ended below.
            List<Goods> goods = JsonParser.parsePublishes(response);
            if (!(goods == null || goods.size() == 0)) {
                this.activity.publishList.addAll(goods);
            }
            this.activity.publishAdapter.notifyDataSetChanged();
            this.activity.refreshScrollView.onRefreshComplete();
            // A page shorter than publishLimit is the last one: with a limit of 10 and 7 items
            // back, pull-up is disabled. publishHasMore keeps this for tab switches.
            if (goods == null || this.activity.publishLimit > goods.size() || goods.isEmpty()) {
                this.activity.publishHasMore = false;
                this.activity.refreshScrollView.setMode(Mode.DISABLED);
            } else {
                this.activity.publishHasMore = true;
                this.activity.refreshScrollView.setMode(Mode.PULL_FROM_END);
            }
            // The counts are totals across all pages loaded so far, not the size of this page.
            // Both views get the same number.
            this.activity.publishNumView1.setText(activity.publishList.size() + "");
            this.activity.publishNumView2.setText(activity.publishList.size() + "");
        } else if (tag == 9) {
            // Responses tagged 9 use the same publish parser, and no pull mode is set in this
            // branch.
            List<Goods> goods = JsonParser.parsePublishes(response);
            if (!(goods == null || goods.size() == 0)) {
                this.activity.collectionList.addAll(goods);
            }
            this.activity.collectionAdapter.notifyDataSetChanged();
            this.activity.refreshScrollView.onRefreshComplete();
            this.activity.collectNumView1.setText(activity.collectionList.size() + "");
            this.activity.collectNumView2.setText(activity.collectionList.size() + "");
        }
    }
}
