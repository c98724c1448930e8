/*
 * Placeholder view that switches among loading, error and load-failed states, hiding or showing a
 * linked content view in step. The retry button appears only in the load-failed state. Pressing it
 * goes through LoadRetryListener to showLoading and then to the ReloadCallback.
 */
package com.talreno.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talreno.R;
import com.talreno.callback.ReloadCallback;

public class LoadTipView extends RelativeLayout {

	
	private ImageView iconView;
	private TextView tipText;
	private Context context;
	private View relevanceView;
	private AnimationDrawable loadAnim;
	private TextView retryButton;
	public LoadTipView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.loading_layout, this,true);
		iconView=(ImageView)findViewById(R.id.iv_loading);
		tipText=(TextView)findViewById(R.id.tv_tip);
		// One AnimationDrawable is kept and reused: showLoading sets it on the icon and starts it,
		// and the other states stop it.
		loadAnim=(AnimationDrawable)getResources().getDrawable(R.drawable.main_loading_anim);
		retryButton=(TextView)findViewById(R.id.tv_load_again);
		retryButton.setTextColor(getResources().getColor(R.color.link_txtcolor));
		// Underline is added to the paint's other flags, antialiasing included.
		retryButton.getPaint().setFlags(retryButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	
	/**
	 * 正常显示主要内容，隐藏当前提示view
	 */
	public void showContent()
	{
		
		loadAnim.stop();
		setVisibility(View.GONE);
		if(relevanceView!=null) relevanceView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示错误提示信息
	 */
	public void showError(String errorMsg)
	{
		setVisibility(View.VISIBLE);
		// The content view is made INVISIBLE rather than GONE, so it keeps its layout space while
		// the tip is shown.
		if(relevanceView!=null) relevanceView.setVisibility(View.INVISIBLE);
		// Unlike showLoadFailed, this hides the retry button and shows the caller's message.
		retryButton.setVisibility(View.GONE);
		loadAnim.stop();
		iconView.setImageResource(R.drawable.fail_img);
		tipText.setText(errorMsg);
		
	}
	/**
	 * "正在加载..."
	 */
	public void showLoading()
	{
		setVisibility(View.VISIBLE);
		if(relevanceView!=null) relevanceView.setVisibility(View.INVISIBLE);
		retryButton.setVisibility(View.GONE);
		iconView.setImageDrawable(loadAnim);
		loadAnim.start();
		tipText.setText(context.getString(R.string.loading));
	}
	
	/**
	 * "获取数据失败..."
	 */
	public void showLoadFailed()
	{
		setVisibility(View.VISIBLE);
		if(relevanceView!=null) relevanceView.setVisibility(View.INVISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		loadAnim.stop();
		iconView.setImageResource(R.drawable.fail_img);
		tipText.setText(context.getString(R.string.get_data_fail));
	}
	
	/**
	 * Read when the retry button is clicked, so setting a new callback replaces the old one.
	 */
	ReloadCallback callback;
	/**
	 * 设置"再次加载"的监听事件
	 * @param call 重新加载回调
	 */
	public void setLoadViewCallback(ReloadCallback call)
	{
		callback=call;
		// The retry listener is attached only here, so the retry button has no click handling
		// until this is called.
		retryButton.setOnClickListener(new LoadRetryListener(this));
	}
	
	/**
	 * 设置所要关联显示、隐藏的主要内容view
	 * @param view 提供关联的主要内容view
	 */
	public void setRelevanceView(View view)
	{
		// May be null; each state method checks it before changing its visibility.
		relevanceView=view;
	}
}
