/*
 * MapView that hides the bubble of a shared popup overlay when a touch the map itself did not
 * consume ends. It reports every touch as handled.
 */
package com.talreno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 定制化MapView, 控制地图弹出框的关闭
 * 
 *
 */
public class MyLocationMapView extends MapView
{

	public MyLocationMapView(Context context)
	{
		super(context);
	}

	public MyLocationMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyLocationMapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * This is static, so one overlay is shared by every instance. Null disables the hiding.
	 */
	public static PopupOverlay popupOverlay = null;
	
	@Override
    public boolean onTouchEvent(MotionEvent event){
        // Only the ACTION_UP of an event the map did not handle hides the bubble.
        if (!super.onTouchEvent(event)) {
            //消去弹出的气泡
			if (popupOverlay != null
					&& event.getAction() == MotionEvent.ACTION_UP)
			{
				popupOverlay.hidePop();
			}
        }
        //总是消费触屏事件
        return true;
    }

}
