package com.talreno.widget.astickyheaderpull;

public interface OnLoadListener {
	void onLoad();
}
