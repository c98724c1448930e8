package com.talreno.widget.swipemenulistview;

public interface OnMenuItemClickListener {
	/**
	 * position is the adapter position of the row (list headers not counted), index the item's
	 * place in its menu. Returning false closes the menu.
	 */
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
