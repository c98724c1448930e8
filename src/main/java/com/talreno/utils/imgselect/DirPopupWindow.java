/*
 * Popup that lists image folders through a DirAdapter and reports the folder the user taps to the
 * DirSelectListener set most recently.
 */
package com.talreno.utils.imgselect;

import android.view.View;
import android.widget.ListView;

import com.talreno.R;

import java.util.List;

/**
 * 目录选择弹窗 
 *
 */
public class DirPopupWindow extends BasePopupWindow
{
	private ListView listView;

	public DirPopupWindow(int width, int height, List items, View anchorView)
	{
		super(anchorView, width, height, true, items);
	}

	@Override
	public void initViews()
	{
		listView = (ListView) findViewById(R.id.id_list_dir);
		listView.setAdapter(new DirAdapter(this, context, items, R.layout.list_dir_item));
	}

	@Override
	public void initListeners()
	{

	}

	@Override
	public void initData()
	{
		// This uses listView, which is assigned only in initViews, so it must run after initViews.
		listView.setOnItemClickListener(new DirItemClickListener(this));
	}

	@Override
	protected void applyArgs(Object... args)
	{

	}

	/**
	 * DirItemClickListener reads this on every tap, so setting it after the popup is shown still
	 * takes effect. Null means taps do nothing.
	 */
	DirSelectListener dirListener;

	public void setDirListener(DirSelectListener onDirSelected)
	{
		this.dirListener = onDirSelected;
	}

}
