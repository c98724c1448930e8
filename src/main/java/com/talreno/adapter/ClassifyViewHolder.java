/*
 * Holds the click area, name and icon views of one category row, so they are found once per
 * inflated view.
 */
package com.talreno.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ClassifyViewHolder {
	View clickView;
	TextView name;
	ImageView icon;

	ClassifyViewHolder() {
	}
}
