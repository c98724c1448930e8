package com.talreno.widget.astickyheaderpull;

/**
 * Implemented by an adapter whose section header rows stay pinned at the top of the list.
 */
public interface StickyHeader {
	boolean isHeaderPosition(int position);
}
