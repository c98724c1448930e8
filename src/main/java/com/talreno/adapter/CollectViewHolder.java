/*
 * Holds one collect row's image, type icon, title and address views, plus the adapter that created
 * it.
 */
package com.talreno.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectViewHolder {
	final MyCollectAdapter adapter;

	ImageView typeView;
	ImageView imageView;
	TextView titleView, addressView;

	CollectViewHolder(MyCollectAdapter myCollectAdapter) {
		this.adapter = myCollectAdapter;
	}
}
