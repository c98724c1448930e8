package com.talreno.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class SwipeMenuItem {
	private final Context context;
	Drawable background;
	int width;
	String title;
	float titleSize;
	int titleColor;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** A drawable or colour resource. */
	public void setBackground(int resId) {
		background = context.getResources().getDrawable(resId);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** In sp. */
	public void setTitleSize(int size) {
		titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}
}
