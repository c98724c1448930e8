/*
 * Click listener that dismisses the dialog given to its constructor; TipDialogManager attaches it
 * to the detail tip image.
 */
package com.talreno.utils;

import android.app.Dialog;
import android.view.View;

class DetailTipDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DetailTipDismissListener(TipDialogManager tipDialogManager, Dialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
