/*
 * Handles share status messages for DetailsActivity, keyed by msg.what: 1 is success, 2 is
 * failure, 3 only dismisses the progress popup, and 4 starts a share with the remark in msg.obj.
 * Success and failure both close popMenuProgress, hide layoutWai and clear isSharing, then show a
 * toast. The no-argument constructor ties the handler to the Looper of the thread that creates it.
 */
package com.talreno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.talreno.R;

class DetailsShareHandler extends Handler {
    final DetailsActivity activity;

    DetailsShareHandler(final DetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {// 成功
                if (activity.popMenuProgress != null) {
                    activity.popMenuProgress.dismiss();
                }
                activity.layoutWai.setVisibility(View.GONE);
                activity.isSharing = false;
                activity.showToast(1, "分享成功");
                break;
            }
            case 2: {// 失败
                if (activity.popMenuProgress != null) {
                    activity.popMenuProgress.dismiss();
                }
                activity.layoutWai.setVisibility(View.GONE);
                activity.isSharing = false;
                String message;
                // The failure text depends on msg.obj. Either WeChat client exception gives the
                // same client-unavailable string. A Throwable whose text holds "prevent duplicate
                // publication" gives the duplicate string. Other text holding "error" gives a
                // fixed failure text, and anything else gives share_failed.
                if (msg.obj instanceof WechatClientNotExistException) {
                    message = activity.getResources().getString(R.string.wechat_client_inavailable);
                } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                    message = activity.getResources().getString(R.string.wechat_client_inavailable);
                } else if (msg.obj instanceof Throwable
                        && (msg.obj.toString() != null && msg.obj.toString().contains("prevent duplicate publication"))) {// 重复发送
                    message = activity.getResources().getString(R.string.prevent_duplicate);
                } else if (msg.obj.toString().contains("error")) {
                    message = "分享失败";
                } else {
                    message = activity.getResources().getString(R.string.share_failed);
                }
                activity.showToast(0, message);
                break;
            }
            case 3: {
                if (activity.popMenuProgress != null) {
                    activity.popMenuProgress.dismiss();
                }
                break;
            }
            case 4: {
                // msg.obj must be a String here or the cast throws.
                String remark = (String) msg.obj;
                activity.shareTo(remark);
                break;
            }
        }
    }
}
