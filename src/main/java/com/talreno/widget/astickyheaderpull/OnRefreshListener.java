package com.talreno.widget.astickyheaderpull;

public interface OnRefreshListener {
	void onRefresh();
}
