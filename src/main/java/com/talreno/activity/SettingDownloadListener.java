/*
 * When clicked, starts the download service for a URL fixed at construction, then shows a
 * downloading toast and closes the activity's dialog.
 */
package com.talreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talreno.service.MyDownloadServive;

class SettingDownloadListener implements View.OnClickListener {
    final SettingActivity activity;
    /**
     * Set once in the constructor and passed to the service unchanged.
     */
    private final String url;

    SettingDownloadListener(SettingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.context, MyDownloadServive.class);
        // The URL goes to the service under the extra key loadUrlStr.
        intent.putExtra("loadUrlStr", this.url);
        this.activity.startService(intent);
        Toast.makeText(this.activity.context, "正在下载...", Toast.LENGTH_SHORT).show();
        this.activity.dialog.dismiss();
    }
}
