/*
 * Runs an introduction pager: a MyScrollLayout of pages plus one ImageView whose drawable marks
 * the current page. Page changes reported by the layout and clicks on tagged views both go through
 * showPoint, which swaps the indicator image and records currentPage.
 */
package com.talreno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talreno.R;
import com.talreno.widget.MyScrollLayout;
import com.talreno.widget.PageChangeListener;

public class IntroduceActivity extends Activity implements View.OnClickListener, PageChangeListener {
	private MyScrollLayout scrollLayout;

	private int pageCount, currentPage;

	private ImageView pointsView;

	private void initViews() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		pageCount = scrollLayout.getChildCount();
		currentPage = 0;
		scrollLayout.setPageChangeListener(this);

		pointsView = (ImageView) findViewById(R.id.iv_points);
	}

	/**
	 * Indexes outside 0..pageCount-1 and the page already shown are ignored. Only indexes 0 to 3
	 * have an image, so a higher valid index updates currentPage but leaves the indicator
	 * unchanged.
	 */
	private void showPoint(int index) {
		if (index < 0 || index > pageCount - 1 || currentPage == index) {
			return;
		}

		switch (index) {
		case 0:
			pointsView.setImageResource(R.drawable.point1);
			break;
		case 1:
			pointsView.setImageResource(R.drawable.point2);
			break;
		case 2:
			pointsView.setImageResource(R.drawable.point3);
			break;
		case 3:
			pointsView.setImageResource(R.drawable.point4);
			break;
		}

		currentPage = index;
	}

	@Override
	public void onPageSelected(int index) {
		showPoint(index);
	}

	@Override
	public void onClick(View view) {
		// The clicked view's tag must hold an Integer page index; the indicator is updated first,
		// then the layout scrolls to that page.
		int index = (Integer) view.getTag();
		showPoint(index);
		scrollLayout.snapToPage(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		initViews();
		System.out.println("onCreate");
	}

}
