/*
 * Started service that downloads an APK from the URL in the start intent and shows progress in an
 * ongoing notification. onStart builds the target file and the notification, then starts a
 * DownloadTask thread. That thread calls downloadFile, which streams the body to disk and posts
 * progress messages to handler, and the task then posts finish or failure. DownloadHandler reacts
 * by updating the notification, opening the package installer or stopping the service. The
 * package-level fields are shared state that onStart writes and the two helper classes read.
 */
package com.talreno.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.talreno.AppConstants;
import com.talreno.R;
import com.talreno.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyDownloadServive extends Service {

	/**
	 * The notification id is shared by the first post, the progress updates and the cancel; the
	 * three msg codes are the what values that DownloadHandler switches on.
	 */
	static final int notifyId = 4;
	static final int msgFinish = 1;
	static final int msgProgress = 2;
	static final int msgFailed = 3;

	NotificationManager notificationManager;
	Notification notification;
	private PendingIntent contentIntent;

	private Intent mainIntent;
	File apkFile;

	String downloadUrl = "";

	/**
	 * Created along with the service, so its messages are handled on the thread that constructed
	 * the service, not on the download thread.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * Blocks while it copies the response body to target in 1 KB chunks and returns the byte
	 * count; a 404 or any other failure reaches the caller as an IOException.
	 */
	public long downloadFile(String downLoadUrl, File target) throws IOException {
		URL url;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		long apkSize = 0;
		try {
			url = new URL(downLoadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			int apkLen = conn.getContentLength();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("conection net 404！");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(target);
			byte[] buf = new byte[1024];
			int value = 0;
			int tmpValue = 0;
			int progress = 0;
			while ((value = is.read(buf)) != -1) {
				fos.write(buf, 0, value);
				apkSize += value;
				// Percent done: for example, 51200 of 204800 bytes gives 25. Progress rises by at
				// most 10 per chunk. The first chunk always posts 10, and each later post needs
				// the percent to exceed the last posted value by more than 10, so a reading of 25
				// after 10 posts 20.
				tmpValue = (int) (apkSize * 100 / apkLen);
				// report progress in steps of 10 percent
				if (progress == 0 || tmpValue - 10 > progress) {
					progress += 10;
					Message msg = handler.obtainMessage();
					msg.what = msgProgress;
					msg.arg1 = progress;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			// The connection and both streams are released whether the copy finished or threw.
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return apkSize;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("MyDownloadServive", "MyDownloadServive:onCreate");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("MyDownloadServive", "MyDownloadServive:onDestroy");

	}

	@Override
	public void onStart(Intent intent, int startId) {

		Log.d("MyDownloadServive", "MyDownloadServive:onStart");

		// A present intent with a missing or empty loadUrlStr extra returns here, before any file,
		// notification or thread is created and without calling super.onStart.
		if (intent != null) {

			downloadUrl = intent.getStringExtra("loadUrlStr");
			if (downloadUrl == null || downloadUrl.equals("")) {
				return;
			} else {
				Log.d("MyDownloadServive", "MyDownloadServive:onStart,downloadUrlStr="+downloadUrl);
			}

		}

		String rootPath = AppConstants.externalStorageRoot;
		// Nothing is started when no external storage root is known.
		if (rootPath != null && !rootPath.equals("")) {
			apkFile = new File(rootPath + "/" + "TalreNo" + "/" + "talreno.apk");
			File parent = new File(apkFile.getParent());
			if (!parent.exists()) {
				parent.mkdirs();
			}

			notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.logo;
			// Marked ongoing so it cannot be swiped away during the download. Tapping it opens
			// MainActivity, and the custom layout's bar starts at 0 of 100.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			mainIntent = new Intent(MyDownloadServive.this, MainActivity.class);
			contentIntent = PendingIntent.getActivity(MyDownloadServive.this, 0,
					mainIntent, 0);
			notification.contentView = new RemoteViews(getPackageName(),
					R.layout.download_notification);
			notification.contentView.setProgressBar(R.id.pb_notifi, 100, 0, false);
			notification.contentIntent = contentIntent;
			notificationManager.notify(notifyId, notification);

			new Thread(new DownloadTask(this)).start();
		}

		super.onStart(intent, startId);
	}

}
