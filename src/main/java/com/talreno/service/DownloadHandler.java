/*
 * Runs on the thread that created the service and turns messages from the download thread into
 * notification updates, the installer launch or stopping the service. DownloadTask and
 * downloadFile send msgProgress, msgFinish and msgFailed. Each case reads the notification,
 * manager and apk file that the service's onStart sets up, so messages must arrive only after that
 * setup.
 */
package com.talreno.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talreno.R;

class DownloadHandler extends Handler {

	final MyDownloadServive service;

	DownloadHandler(MyDownloadServive service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MyDownloadServive.msgFinish: // 结束
			Uri uri = Uri.fromFile(service.apkFile);
			service.notificationManager.cancel(MyDownloadServive.notifyId);
			Intent installIntent = new Intent();
			// A service has no activity task of its own, so the installer activity has to be
			// started in a new task.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.startActivity(installIntent);

			service.stopSelf();

			break;
		case MyDownloadServive.msgProgress: // 进度条
			System.out.println(msg.arg1);

			// arg1 is the percent posted by downloadFile, drawn against a maximum of 100; the
			// notification is posted again so the change appears on screen.
			service.notification.contentView.setProgressBar(R.id.pb_notifi, 100, msg.arg1, false);
			service.notification.contentView.setTextViewText(R.id.tv_downInfo, "下载中" + msg.arg1 + "%");

			service.notificationManager.notify(MyDownloadServive.notifyId, service.notification);
			break;
		case MyDownloadServive.msgFailed: // 失败
			// On failure the notification stays posted with the failure text while the service
			// stops.
			service.notification.contentView.setTextViewText(R.id.tv_downInfo, "下载失败");
			service.notificationManager.notify(MyDownloadServive.notifyId, service.notification);
			service.stopSelf();
			break;
		default:
			service.stopSelf();
			break;
		}
	}
}
