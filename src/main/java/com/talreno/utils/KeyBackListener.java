package com.talreno.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

    // swallows the first back key press so the tip dialog cannot be closed with it
    class KeyBackListener implements DialogInterface.OnKeyListener {

        KeyBackListener(TipDialogManager tipDialogManager) {
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Every back event with repeat count 0 is consumed; only auto-repeats from holding the
            // key reach the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return event.getRepeatCount() == 0;
            }
            return false;
        }
    }
