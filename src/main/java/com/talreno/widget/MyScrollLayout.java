/*
 * Horizontal pager that lays its children side by side and moves between them by scrolling. Drags
 * scroll directly. On release, a fast fling moves one page and a slow release snaps to the nearest
 * page, animated through the Scroller and computeScroll. Settling on the last page without a fling
 * records a notFirst preference, starts the main screen and finishes the hosting
 * IntroduceActivity.
 */
package com.talreno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.talreno.IntentLauncher;
import com.talreno.activity.IntroduceActivity;
import com.talreno.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class MyScrollLayout extends ViewGroup{

	private int currentPage;
	private int defaultPage=0;	//初始化从哪一页开始
	/**
	 * Used only to detect the last page on release, and it does not follow the child count.
	 */
	private int pageCount=4;		//手动设置总页数
	private boolean isFlinging=false;
	private VelocityTracker velocityTracker;
	private float lastX;
	private Scroller scroller;
	private Context context;
	
	public MyScrollLayout(Context context)
	{
		super(context);
		init(context);
	}
	
	public MyScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		init(context);
	}
	
	public MyScrollLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context)
	{
		this.context=context;
		currentPage=defaultPage;
		scroller=new Scroller(context);
	}
	
	private boolean canScrollBy(int dx)
	{
		// Allows a drag unless it would go past either end. At scrollX 0 a negative dx is refused,
		// and at (childCount-1)*width a positive dx is refused.
		return (getScrollX() > 0 || dx >= 0)&& (getScrollX() < (getChildCount() - 1) * getWidth() || dx <= 0);
	}
	
	public void snapToCurrentPage()
	{
		int scrollWidth = getWidth();
        // Rounds to the nearest page. With width 1080, scrollX 1700 gives (1700+540)/1080 = 2, and
        // scrollX 1500 gives 1.
        snapToPage((getScrollX() + scrollWidth / 2) / scrollWidth);
	}
	public void snapToPage(int whichScreen){
		// Clamped to valid child indexes.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();
            // The duration equals the distance in milliseconds, so a 1080-pixel move lasts 1080
            // ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            currentPage = whichScreen;
            invalidate();
            System.out.println("snapToScreen");
            // The listener fires only when a scroll actually starts. Snapping to the page already
            // in place changes nothing and calls nothing.
            if(pageListener!=null) pageListener.onPageSelected(currentPage);
        }
	}
	private PageChangeListener pageListener;
	public void setPageChangeListener(PageChangeListener listener)
	{
		pageListener=listener;
	}
	
	@Override
	public void computeScroll()
	{
		if(scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
            
            // Requests another frame so the animation goes on until the scroller reports it is
            // finished.
            postInvalidate();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Children are placed only when this view's bounds change, and GONE children take no
		// space.
		if(changed)
		{
			int childLeft=0;
			int childCount=getChildCount();
			for(int i=0;i<childCount;i++){
				View childView=getChildAt(i);
				if(childView.getVisibility()!=View.GONE) {
					int childWidth=childView.getMeasuredWidth();
					childView.layout(childLeft, 0,
							childLeft+childWidth, childView.getMeasuredHeight());
					childLeft+=childWidth;
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width=MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode=MeasureSpec.getMode(widthMeasureSpec);
		final int count=getChildCount();
		for(int i=0;i<count;i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Realigns the scroll to the current page after every measure, so a width change keeps the
		// same page in view.
		scrollTo(currentPage*width, 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action=event.getAction();
		float x=event.getX();
		float y=event.getY();
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			// Obtained once per gesture and recycled on ACTION_UP.
			if(velocityTracker==null)
			{
				velocityTracker=VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			// A new touch stops any snap in progress, so the drag starts from the current
			// position.
			if(!scroller.isFinished()) scroller.abortAnimation();
			lastX=x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later pages. lastX
			// advances only when the scroll is allowed.
			int deltaX= (int) (lastX-x);
			if(canScrollBy(deltaX)){
				if(velocityTracker!=null) velocityTracker.addMovement(event);
				lastX = x;
                scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			int velocityX=0;
			if(velocityTracker!=null)
			{
				velocityTracker.addMovement(event);
				// A unit of 1000 gives pixels per second, so the 600 thresholds below are in
				// pixels per second. A positive velocity means a rightward swipe, which goes back
				// a page.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX=(int) velocityTracker.getXVelocity();
			}
			if(velocityX>600&&currentPage>0){
				snapToPage(currentPage-1);
				isFlinging=true;
			}else if(velocityX<-600&&currentPage<getChildCount()-1)
			{
				snapToPage(currentPage+1);
				isFlinging=true;
			}else{
				snapToCurrentPage();
				isFlinging=false;
			}
			if(velocityTracker!=null) {
				velocityTracker.recycle();
				velocityTracker=null;
			}
			// A fling onto the last page does not exit. The exit happens on a later release that
			// settles there without a fling, and it requires the context to be an
			// IntroduceActivity.
			if(currentPage==pageCount-1&&!isFlinging){
				//停在最后一页时记录非首次启动，并进入主页
				
				Map<String,String> params=new HashMap<String,String>();
				params.put("notFirst", "true");
				PreferenceStore msp=new PreferenceStore(context);
				msp.putAll(params);
				IntentLauncher.startMain(context);
				((IntroduceActivity)context).finish();
				
			}
			break;
		}
		
		// Always consumes the touch, so the later events of the gesture keep arriving here.
		return true;
	}
}
