/*
 * Background job that waits about a second and closes whichever tip dialog DialogUtils holds at
 * that moment. For a success tip (type 1) with the exit flag set, it also finishes the activity.
 */
package com.talreno.utils;

import android.app.Activity;

class TipDismissTask implements Runnable {

	private final int tipType;
	private final boolean finishActivity;
	private final Activity activity;

	TipDismissTask(int tipType, boolean finishActivity, Activity activity) {
		this.tipType = tipType;
		this.finishActivity = finishActivity;
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			if (DialogUtils.currentTipDialog != null
					&& DialogUtils.currentTipDialog.isShowing())
				DialogUtils.currentTipDialog.dismiss();
			if (tipType == 1 && finishActivity)
				activity.finish();
			

		} catch (InterruptedException e) {
			// An interrupted sleep skips both the dismiss and the finish.
			e.printStackTrace();
		}
	}
}
