/*
 * Sends taps on the home screen's city label and search icon to the city and classify screens,
 * using the fragment's context; other view ids do nothing.
 */
package com.talreno.fragment;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;

class HomeClickListener implements View.OnClickListener
{
	final HomeFragment fragment;
	HomeClickListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_city:
			IntentLauncher.startCity(fragment.context); break;
		case R.id.iv_search:
			IntentLauncher.startClassify(fragment.context); break;
		}
	}

}
