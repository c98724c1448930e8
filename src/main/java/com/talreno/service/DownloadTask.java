/*
 * Background job that downloads the service's URL into its apk file and reports the outcome to the
 * service's handler.
 */
package com.talreno.service;

import android.os.Message;

class DownloadTask implements Runnable {

	final MyDownloadServive service;
	Message msg ;
	
	DownloadTask(MyDownloadServive service) {
		this.service = service;
		// The one message is obtained up front and filled in with msgFinish or msgFailed after the
		// download; a download of zero bytes sends nothing.
		msg = service.handler.obtainMessage();
	}

	@Override
	public void run() {

		try {
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			long downloadSize = service.downloadFile(service.downloadUrl,
					service.apkFile);
			if (downloadSize > 0) {
				msg.what = MyDownloadServive.msgFinish;
				service.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = MyDownloadServive.msgFailed;
			service.handler.sendMessage(msg);
		}
	}
}
