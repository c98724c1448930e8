package com.talreno.widget.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
