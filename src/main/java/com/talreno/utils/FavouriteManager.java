/*
 * Adds or removes a goods item from the user's favourites through the API and reports the result
 * to the app by broadcast. toggleFavourite stores the item type, list position and id, shows a
 * progress dialog and sends request 22 or 23. FavouriteCallback reads those stored fields when the
 * reply arrives, and they describe the latest toggle because each call overwrites them. The static
 * register helpers let screens listen for these broadcasts.
 */
package com.talreno.utils;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Goods;
import com.talreno.model.Notice;

import java.util.List;

public class FavouriteManager {

	/**
	 * Let callers silence the success or error toasts without affecting the broadcasts.
	 */
	public boolean showSuccessTips = true, showErrorTips = true;
	int position = -1;
	Context context;
	ProgressDialog progressDialog;
	private String itemId = "", itemType = "";

	private ResponseCallback callback = new FavouriteCallback(this);

	public FavouriteManager(Context context) {
		this.context = context;
	}

	void showSuccessTip(String msg) {
		if (showSuccessTips)
			MiscUtils.showToast(context, msg);
	}
	void showErrorTip(String msg) {
		if (showErrorTips)
			MiscUtils.showToast(context, msg);
	}
	/**
	 * action is 1 for add and 2 for remove; receivers get a Notice under the FavouriteModel extra
	 * that carries the stored type and id.
	 */
	void sendFavouriteBroadcast(int pos, int action, boolean success) {
		Notice model = new Notice();
		model.setSource(itemType);
		model.setSuccess(success);
		model.setAction(action);
		model.setPosition(pos);
		model.setItemId(itemId);
		Intent intent = new Intent("my_favourite_action");
		intent.putExtra("FavouriteModel", model);
		context.sendBroadcast(intent);
	}

	public int indexOfItemById(List<Goods> list, String id) {

		// A null list or an empty id gives -1; otherwise the first item whose publish id equals id
		// wins.
		if (list == null || id.equals(""))
			return -1;

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPublishId().equals(id))
				return i;
		}
		return -1;
	}

	public Goods findItemById(List<Goods> list, String id) {
		if (list == null || id.equals(""))
			return null;
		for (int i = 0; i < list.size(); i++) {
			Goods model = list.get(i);
			if (model.getPublishId().equals(id))
				return model;

		}
		return null;
	}
	public static void registerFavouriteReceiver(Context context,
			BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("my_favourite_action");
		// The receiver also gets my_datachange_action, which nothing in this class sends.
		filter.addAction("my_datachange_action");
		context.registerReceiver(receiver, filter);
	}

	public static void unregisterFavouriteReceiver(Context context,
			BroadcastReceiver receiver) {
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}
	private void requestAddCollection(String id) {

		// Any earlier progress dialog is closed first so that only one shows; the new one can be
		// cancelled by the user.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = ProgressDialog.show(context, "", context
				.getResources().getString(R.string.wait), true, true);

		String apiUrl = ApiClient.getUrl("addCollection");
		RequestParams params = new RequestParams();
		params.put("publishid", id);
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		ApiClient.sendPost(apiUrl, 22, params, callback);

	}

	private void requestEditCollection(String id) {

		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = ProgressDialog.show(context, "", context
				.getResources().getString(R.string.wait), true, true);

		String apiUrl = ApiClient.getUrl("editCollection");
		RequestParams params = new RequestParams();
		params.put("publishid", id);
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		// is_delete set to 1 on editCollection removes the favourite, and the reply is routed as
		// code 23.
		params.put("is_delete", "1");
		ApiClient.sendPost(apiUrl, 23, params, callback);
	}

	public void toggleFavourite(String itemType, int position, Goods goods) {
		// A null item or an empty publish id returns before any stored state changes.
		if (goods == null || StringUtils.isEmpty(goods.getPublishId()))
			return;
		this.itemType = itemType;
		this.position = position;
		this.itemId = goods.getPublishId();
		// An item already marked as a favourite is removed; otherwise it is added.
		if (goods.isFavourite()) {
			requestEditCollection(goods.getPublishId());
		} else {
			requestAddCollection(goods.getPublishId());
		}
	}
}
