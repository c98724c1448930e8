/*
 * Shows each of two full-screen tip dialogs, home and detail, only while its stored flag is true.
 * The single instance, created on the first getInstance call, loads both flags from
 * PreferenceStore, defaulting to true. Each show method clears its flag in memory and in
 * preferences before building its dialog, so later calls, even in a new process, do nothing. Both
 * dialogs share one key listener that consumes back key events with repeat count 0, so a plain
 * back press does not close them.
 */
package com.talreno.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talreno.R;

public class TipDialogManager {
    public boolean showMainTip = true;
    public boolean showDetailTip = true;
    private static TipDialogManager instance;
    private DialogInterface.OnKeyListener keyListener = new KeyBackListener(this);//获取后退键监听器
    private PreferenceStore preferences;


    private TipDialogManager(Context context) {
        preferences = new PreferenceStore(context);
        showMainTip = preferences.getBoolean("first_show_main_tip", true);
        showDetailTip = preferences.getBoolean("first_show_detail_tip", true);
    }

    /**
     * The Context passed on the first call is the only one used to open preferences; later calls
     * ignore their argument.
     */
    public static TipDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new TipDialogManager(context);
        }
        return instance;
    }

    public void showDetailTipDialog(Context context, View v) {

        if (showDetailTip) {
            // The flag is cleared and stored before the dialog is built, so the tip is not offered
            // again even if building fails.
            showDetailTip = false;
            preferences.putBoolean("first_show_detail_tip", false);
            Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.tip_dialog_details);
            dialog.setOnKeyListener(keyListener);
            ImageView btnShowTip = (ImageView) dialog.findViewById(R.id.iv_tip);
            ImageView arrowsImage = (ImageView) dialog.findViewById(R.id.iv_arrows);
            // The cast requires iv_arrows to sit in a RelativeLayout in tip_dialog_details; its
            // top margin is set from 260 dp through MiscUtils.dpToPx.
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) arrowsImage.getLayoutParams();
            relLp.setMargins(0, MiscUtils.dpToPx(context, 260.0F), 0, 0);
            arrowsImage.setLayoutParams(relLp);
            btnShowTip.setOnClickListener(new DetailTipDismissListener(this, dialog));
            dialog.show();
        }
    }

    public void showMainTipDialog(Context context) {
        if (showMainTip) {
            showMainTip = false;
            preferences.putBoolean("first_show_main_tip", false);
            Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.tip_dialog_home);
            dialog.setOnKeyListener(keyListener);
            ImageView tip_add = (ImageView) dialog.findViewById(R.id.iv_tip);
            // Each of the two tip images dismisses the dialog when clicked.
            ImageView tip_collect = (ImageView) dialog.findViewById(R.id.iv_tip2);
            tip_add.setOnClickListener(new MainTipDismissListener(this, dialog));
            tip_collect.setOnClickListener(new MainTip2DismissListener(this, dialog));
            dialog.show();
        }

    }
}
