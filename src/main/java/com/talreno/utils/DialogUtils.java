/*
 * Builds the app's custom dialogs: an OK/cancel dialog wrapped around a caller's view, and a
 * short-lived tip dialog. The tip dialog is kept in currentTipDialog, which showTipDialog replaces
 * and TipDismissTask closes about a second later from its own thread.
 */
package com.talreno.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talreno.R;

public class DialogUtils {
	/**
	 * At most one tip is tracked; a new tip dismisses the previous one before taking its place.
	 */
	static Dialog currentTipDialog = null;

	public static Dialog createOkCancelDialog(View contentView,
			Context context, boolean cancelButtonEnable, String titleStr,
			boolean cancelable, View.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_ok_cancel_layout, null);
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_ensure_text_title);
		titleView.setText(titleStr);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		LinearLayout contentLayout = (LinearLayout) view
				.findViewById(R.id.view_content);
		// Both the content and the dialog are 4/5 of the screen width, for example 864 px on a
		// screen 1080 px wide.
		contentLayout.addView(contentView, new LinearLayout.LayoutParams(dm.widthPixels * 4/ 5,
				LinearLayout.LayoutParams.FILL_PARENT));
		Button okButton = (Button) view.findViewById(R.id.dialog_ensure_button_sure);
		RelativeLayout cancelButton = (RelativeLayout) view
				.findViewById(R.id.dialog_ensure_layout_cancel);
		// OK runs only the caller's listener and does not close the dialog by itself, while cancel
		// always dismisses it; with cancelButtonEnable false the cancel area is hidden.
		okButton.setOnClickListener(listener);
		if (!cancelButtonEnable) {
			cancelButton.setVisibility(View.GONE);
		}

		final Dialog customDialog = new Dialog(context, R.style.custom_dialog);
		Button button = (Button) view.findViewById(R.id.dialog_ensure_button_cancel);
		button.setOnClickListener(new DismissListener(customDialog));
		customDialog.setCancelable(cancelable);
		customDialog
				.setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4/ 5,
						LinearLayout.LayoutParams.FILL_PARENT));
		return customDialog;
	}

	public static void showTipDialog(Activity activity, int tipType, String tip,
			boolean exit) {
		if (currentTipDialog != null)
			currentTipDialog.dismiss();

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tip);
		tv.setText(tip);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
		// Type 0 shows the failure icon and any other value shows the success icon; only type 1
		// can finish the activity in TipDismissTask.
		if (tipType == 0)
			iv.setImageResource(R.drawable.tip_fail);
		else
			iv.setImageResource(R.drawable.tip_success);

		currentTipDialog = new Dialog(activity, R.style.custom_dialog);
		currentTipDialog.setCancelable(true);
		// The tip is 150 dp wide, which is 300 px at density 2.
		currentTipDialog.setContentView(view, new LinearLayout.LayoutParams(
				MiscUtils.dpToPx(activity, 150), LinearLayout.LayoutParams.WRAP_CONTENT));
		currentTipDialog.show();
		Runnable run = new TipDismissTask(tipType, exit, activity);
		new Thread(run).start();

	}
}
