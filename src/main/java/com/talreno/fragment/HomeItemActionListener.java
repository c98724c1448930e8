/*
 * Handles a row's action button. For a logged-in user it toggles that row's favourite through the
 * fragment's FavouriteManager, passing the source "HomeFragment" and the position, the values
 * onDataChanged checks for its own changes. Otherwise it opens the login screen.
 */
package com.talreno.fragment;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.callback.ItemActionCallback;
import com.talreno.model.Goods;

class HomeItemActionListener implements ItemActionCallback
{
	final HomeFragment fragment;
	HomeItemActionListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onItemAction(int position)
	{
		MyApplication application = MyApplication.getInstance();
		if (application.isLoggedIn())
		{
			fragment.dataManager.toggleFavourite("HomeFragment", position, (Goods)fragment.dataList.get(position));
		}else
		{
			IntentLauncher.startLogin(fragment.context, 5);
		}
		
	}

}
