/*
 * Switches OtherUserCollect between its publish and collect tabs and handles the back button. A
 * switch happens only when the tapped tab is not already current. It hides the floating
 * collectBar2, scrolls to the top, swaps which list and which pair of underline views is visible,
 * and sets the pull mode from that tab's has-more flag. Tapping the current tab does nothing.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class OtherUserCollectClickListener implements View.OnClickListener {
    final OtherUserCollect collect;

    OtherUserCollectClickListener(OtherUserCollect collect) {
        this.collect = collect;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_publish:
                if (this.collect.currentTab != this.collect.TAB_PUBLISH) {
                    // Hiding the floating bar before the scroll to the top keeps it from showing
                    // over the list being swapped in.
                    this.collect.collectBar2.setVisibility(View.GONE);
                    // smoothScrollTo(0, 0) resets the shared scroll view, since both lists live
                    // inside the same refreshable view.
                    this.collect.refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                    this.collect.currentTab = this.collect.TAB_PUBLISH;
                    this.collect.collectionListView.setVisibility(View.GONE);
                    this.collect.publishListView.setVisibility(View.VISIBLE);
                    // The underline views come in two pairs, 1 and 2, and both pairs are switched
                    // together so they always mark the same tab.
                    this.collect.collectLine1.setVisibility(View.GONE);
                    this.collect.publishLine1.setVisibility(View.VISIBLE);
                    this.collect.collectLine2.setVisibility(View.GONE);
                    this.collect.publishLine2.setVisibility(View.VISIBLE);
                    // publishHasMore is set by the publish-list callback when a full page came
                    // back. Here it decides whether pull-up may fetch more published items;
                    // otherwise pull-up is disabled.
                    if (this.collect.publishHasMore) {
                        this.collect.refreshScrollView.setMode(Mode.PULL_FROM_END);
                        return;
                    } else {
                        this.collect.refreshScrollView.setMode(Mode.DISABLED);
                        return;
                    }
                }
                return;
            case R.id.menu_collect:
                if (this.collect.currentTab != this.collect.TAB_COLLECT) {
                    this.collect.collectBar2.setVisibility(View.GONE);
                    this.collect.refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                    this.collect.currentTab = this.collect.TAB_COLLECT;
                    this.collect.publishListView.setVisibility(View.GONE);
                    this.collect.collectionListView.setVisibility(View.VISIBLE);
                    this.collect.publishLine1.setVisibility(View.GONE);
                    this.collect.collectLine1.setVisibility(View.VISIBLE);
                    this.collect.publishLine2.setVisibility(View.GONE);
                    this.collect.collectLine2.setVisibility(View.VISIBLE);
                    // Same rule as the publish tab, but it reads collectHasMore: true allows
                    // pull-up, false disables it.
                    if (this.collect.collectHasMore) {
                        this.collect.refreshScrollView.setMode(Mode.PULL_FROM_END);
                        return;
                    } else {
                        this.collect.refreshScrollView.setMode(Mode.DISABLED);
                        return;
                    }
                }
                return;
            // Back closes the screen with the slide transition from finishWithAnimation.
            case R.id.iv_back:
                this.collect.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
