package com.talreno.widget.astickyheaderpull;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-down refresh (onRefresh), loading of the next page when a scroll stops at the
 * end (onLoad), and, for a StickyHeader adapter, the current section header pinned at the top.
 * The refresh header is the list's first header view and the load text its footer.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private final LinearLayout refreshHeader;
	private final TextView refreshText;
	private final TextView footerText;
	private final int refreshHeight;
	private int state = DONE;
	/** Where the pull started, or -1 while the list is not at its top. */
	private int startY = -1;
	private boolean loading;
	private boolean loadFull;
	private int pageSize = 10;
	private int headViewNum;

	private ListAdapter adapter;
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		refreshText = new TextView(context);
		refreshText.setGravity(Gravity.CENTER);
		refreshHeader = new LinearLayout(context);
		refreshHeader.addView(refreshText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
		setPull(0);
		addHeaderView(refreshHeader, null, false);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		addFooterView(footerText, null, false);
		updateFooter();
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}

	/** The number of header views before the adapter's rows, this list's own included. */
	public void setHeadViewNum(int num) {
		this.headViewNum = num;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** The size of the last page; a short page means there is no next one. */
	public void setResultSize(int resultSize) {
		loadFull = resultSize < pageSize;
		updateFooter();
	}

	public void onRefreshComplete() {
		state = DONE;
		setPull(0);
	}

	public void onLoadComplete() {
		loading = false;
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	private void setPull(int pull) {
		refreshHeader.setPadding(0, pull - refreshHeight, 0, 0);
		refreshText.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新");
	}

	private void updateFooter() {
		footerText.setText(loading ? "正在加载..." : loadFull ? "已加载全部" : "加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		boolean atTop = getFirstVisiblePosition() == 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop ? y : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (refreshListener == null || state == REFRESHING) {
				break;
			}
			if (startY == -1 && atTop) {
				startY = y;
			}
			int pull = startY == -1 ? 0 : (y - startY) / 2;
			if (pull > 0) {
				if (state == DONE) {
					// The list stops tracking this gesture, so the release clicks no row.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				state = pull >= refreshHeight ? RELEASE : PULL;
				setPull(pull);
				return true;
			}
			if (state != DONE) {
				state = DONE;
				setPull(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				state = REFRESHING;
				setPull(refreshHeight);
				refreshListener.onRefresh();
			} else if (state == PULL) {
				state = DONE;
				setPull(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadListener != null && !loading && !loadFull
				&& state != REFRESHING && getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			updateFooter();
			loadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// The data may have changed: the pinned header is bound again on the next draw.
		pinnedPosition = -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - headViewNum;
		if (!(adapter instanceof StickyHeader) || first < 0 || first >= adapter.getCount()) {
			return;
		}
		StickyHeader sticky = (StickyHeader) adapter;
		int section = first;
		while (section >= 0 && !sticky.isHeaderPosition(section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		if (section != pinnedPosition) {
			pinnedView = adapter.getView(section, pinnedView, this);
			pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// The next section's header pushes the pinned one up.
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
			if (sticky.isHeaderPosition(first + i)) {
				top = Math.min(top, getChildAt(i).getTop() - pinnedView.getHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
