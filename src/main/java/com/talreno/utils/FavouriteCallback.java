/*
 * Handles replies to FavouriteManager's add and remove requests, where request code 22 is an add
 * and 23 a remove. Each reply closes the progress dialog and shows a toast. A parsed reply also
 * broadcasts the outcome, with action 1 for add or 2 for remove, using the item details the
 * manager stored when it sent the request.
 */
package com.talreno.utils;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;

class FavouriteCallback implements ResponseCallback {	
	
	final FavouriteManager owner;
	
	FavouriteCallback(FavouriteManager owner){
		this.owner = owner;
	}

	@Override
	public void onError(Exception e, int requestCode) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		// Errors only raise a toast, with either the no-network text or a general connection
		// failure; no broadcast is sent.
		if (e instanceof NoNetworkException) {
			MiscUtils.showToast(owner.context, owner.context.getString(R.string.not_network));
		} else {
			MiscUtils.showToast(owner.context, owner.context.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String content, int requestCode) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		if (requestCode == 22) {
			Result result = JsonParser.parseResult(content);
			if (result.isSuccess()) {
				owner.showSuccessTip("收藏成功");
				owner.sendFavouriteBroadcast(owner.position, 1, true);
			} else {
				String msg = result.getMessage();
				// A message from the server, when present, replaces the default failure text.
				if (StringUtils.isEmpty(msg))
					owner.showErrorTip("收藏失败");					
				else
					owner.showErrorTip(msg);
				owner.sendFavouriteBroadcast(owner.position, 1, false);

			}
		} else if (requestCode == 23) {
			Result result = JsonParser.parseResult(content);
			if (result.isSuccess()) {
				owner.showSuccessTip("取消收藏成功");
				owner.sendFavouriteBroadcast(owner.position, 2, true);
			} else {
				String msg = result.getMessage();
				if (StringUtils.isEmpty(msg))
					owner.showErrorTip("取消收藏失败");
				else
					owner.showErrorTip(msg);
				owner.sendFavouriteBroadcast(owner.position, 2, false);
			}

		}
	}
}
