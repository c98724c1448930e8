/*
 * Holds the selection marker and image views of one background row, so they are found once per
 * inflated view.
 */
package com.talreno.adapter;

import android.widget.ImageView;

final class BgViewHolder {

	ImageView select;
	ImageView img;

	BgViewHolder() {
	}
}
