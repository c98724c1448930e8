/*
 * Holds the text, image and like-area views of one small home row, so they are found once per
 * inflated view.
 */
package com.talreno.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HomeSmallViewHolder {
	TextView title, address, likeCount;
	ImageView image, tag, like;
	LinearLayout likeView;

	HomeSmallViewHolder() {
	}
}
