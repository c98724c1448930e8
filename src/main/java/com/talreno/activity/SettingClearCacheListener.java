/*
 * Handles confirmation of clear-cache: it deletes the universal cache directory, closes the
 * activity's dialog and shows a success message.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.AppConstants;
import com.talreno.utils.FileUtils;

class SettingClearCacheListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deletion runs synchronously inside the click, before the dialog is dismissed.
        FileUtils.deletePath(AppConstants.universalCacheDir);
        this.activity.dialog.dismiss();
        this.activity.showMessage(1, "清除成功");
    }
}
