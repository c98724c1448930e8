/*
 * Tests jobs outside the item screens: clearing the image cache and checking for a new release
 * from SettingActivity, the About screen, and push notices raised by alarms. The tests read and
 * change static state of StubServer and PushServer under a lock on each class, and put back any
 * release field they change in a finally block. Robolectric only records the services the app
 * starts, so each test builds them itself from the recorded intent before waiting on their
 * notices, dialogs or started activities.
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talreno.activity.About;
import com.talreno.activity.SettingActivity;
import com.talreno.activity.StartActivity;
import com.talreno.push.MeteorPushReceiver;
import com.talreno.service.MyDownloadServive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.PushServer;
import stubserver.StubServer;

public class SystemJobsTest extends AppTestBase {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Calls autoLogin with fixed values before SettingActivity is built, so the screen is set up
	 * after that call.
	 */
	static SettingActivity settings() {
		MyApplication.getInstance().autoLogin("3", "13800138000", "abc123");
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	static List<String> dialogTexts() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The tip shown last; its own thread closes it a second later, so the next test does not meet it. */
	static void assertTip(String text) {
		assertEquals(Arrays.asList(text), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		tip();
	}

	/**
	 * Passing the newest dialog, or null when none has opened yet, waits until a later one becomes
	 * the newest, whatever that one shows.
	 */
	static void waitForDialogAfter(final Dialog shown) {
		runUntil(new Condition() {
			public boolean met() {
				return ShadowDialog.getLatestDialog() != shown;
			}
		});
	}

	@Test
	public void clearCacheAsksThenEmptiesTheCache() throws Exception {
		File cached = new File(AppConstants.universalCacheDir, "img1");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		// The cached file is made empty just above; its absence after the confirm click shows the
		// cache was emptied.
		settings().findViewById(R.id.btn_clear_huanchun).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts().contains("确定清除缓存？"));
		confirm.findViewById(R.id.dialog_ensure_button_sure).performClick();
		assertFalse(cached.exists());
		assertFalse(confirm.isShowing());
		assertTip("清除成功");
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		settings().findViewById(R.id.btn_versions).performClick();
		waitForDialogAfter(ShadowDialog.getLatestDialog());
		assertTrue(dialogTexts().contains("修复若干问题，新增附近搜索"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure_button_sure).performClick();
		assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());

		// Robolectric only records the startService call made by the download click, so the
		// service is built and started here from that intent.
		Robolectric.buildService(MyDownloadServive.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notice 4 must carry FLAG_ONGOING_EVENT while the download runs, and it must be gone once
		// the installer intent has been started.
		assertTrue((shadowOf(notices).getNotification(4).flags & Notification.FLAG_ONGOING_EVENT) != 0);
		runUntil(new Condition() {
			public boolean met() {
				return shadowOf(app()).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Equal lengths show that the whole of stubs/talreno.apk arrived at the path handed to the
		// installer.
		assertEquals(new File("stubs/talreno.apk").length(), new File(install.getData().getPath()).length());
		assertEquals(null, shadowOf(notices).getNotification(4));
	}

	/** Sets what the server says of its current release; answers the value it replaces. */
	static String release(String key, String value) {
		// Callers keep the answer and restore it in finally, so a failed assertion does not leave
		// a changed release for later tests.
		synchronized (StubServer.class) {
			return StubServer.release.put(key, value);
		}
	}

	@Test
	public void aDownloadTheServerCannotFindFailsAndInstallsNothing() {
		// Points the release at a file the server does not have; the service must stop itself and
		// start no installer.
		String link = release("link", "http://dev2.server.example/app/download/gone.apk");
		try {
			settings().findViewById(R.id.btn_versions).performClick();
			waitForDialogAfter(ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure_button_sure).performClick();
			final MyDownloadServive service = Robolectric.buildService(MyDownloadServive.class,
					shadowOf(app()).getNextStartedService()).create().startCommand(0, 1).get();
			runUntil(new Condition() {
				public boolean met() {
					return shadowOf(service).isStoppedBySelf();
				}
			});
			assertEquals(null, shadowOf(app()).getNextStartedActivity());
		} finally {
			release("link", link);
		}
	}

	@Test
	public void noNewerVersionSaysLatest() {
		// A release version of 1.0, the same as the V1.0 the About screen shows, gives the
		// latest-version tip instead of an update dialog.
		String version = release("version", "1.0");
		try {
			settings().findViewById(R.id.btn_versions).performClick();
			waitForDialogAfter(ShadowDialog.getLatestDialog());
			assertTip("最新版本");
		} finally {
			release("version", version);
		}
	}

	@Test
	public void aboutOpensFromSettingsAndGoesBack() {
		settings().findViewById(R.id.btn_about).performClick();
		Activity about = launchNext();
		assertTrue(about instanceof About);
		List<String> shown = texts(about.getWindow().getDecorView());
		assertTrue(shown.contains("关于") && shown.contains("V1.0"));
		about.findViewById(R.id.iv_back).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Fires each scheduled alarm whose PendingIntent carries the action, none if nothing matches,
	 * then runs the main looper so work posted by the alarm is done before the caller goes on.
	 */
	static void fireAlarm(String action) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				alarms.fireAlarm(alarm);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	static List<Notification> noticesWith(String text) {
		List<Notification> out = new ArrayList<Notification>();
		NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notice : shadowOf(notices).getAllNotifications()) {
			// String.valueOf turns a missing content text into "null", so such notices are skipped
			// rather than throwing; only exact matches count.
			if (text.equals(String.valueOf(shadowOf(notice).getContentText()))) {
				out.add(notice);
			}
		}
		return out;
	}

	@Test
	public void pushNoticeOnFirstRunIsShownOnceAndAcknowledged() throws Exception {
		fireAlarm("android.alarm.push.action");
		MeteorPushReceiver service = Robolectric.buildService(MeteorPushReceiver.class,
				shadowOf(app()).getNextStartedService()).create().startCommand(0, 1).get();
		// The nanoTime suffix makes the text unique, so notices left by other tests cannot match
		// it.
		final String text = "你的发布申请已通过审核 " + System.nanoTime();
		// The acknowledgement the test waits for is the queued message's id, a space and the
		// device id; the wait ends once PushServer holds it.
		final String ack = PushServer.queue(text, service.deviceId) + " " + service.deviceId;
		runUntil(new Condition() {
			public boolean met() {
				synchronized (PushServer.class) {
					return PushServer.acks.contains(ack);
				}
			}
		});
		Notification notice = noticesWith(text).get(0);
		assertEquals("下课啦", shadowOf(notice).getContentTitle());
		notice.contentIntent.send();
		assertEquals(StartActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// With this ack removed, the check-message alarm runs and 1.5 real seconds pass; still one
		// notice with the text means the message is not shown twice. The ack is then put back.
		synchronized (PushServer.class) {
			PushServer.acks.remove(ack);
		}
		fireAlarm("android.alarm.tianads.checkmessage.action");
		final long settled = System.currentTimeMillis() + 1500;
		runUntil(new Condition() {
			public boolean met() {
				return System.currentTimeMillis() > settled;
			}
		});
		assertEquals(1, noticesWith(text).size());
		synchronized (PushServer.class) {
			PushServer.acks.add(ack);
		}

		// messages with no id, and one whose id is part of an earlier one's, are new messages too
		OutputStream device = PushServer.devices.get(service.deviceId);
		// The third id drops the first character of the acknowledged id: for an ack of "a7 d1" it
		// would be "7".
		String[] ids = { null, null, ack.substring(1, ack.indexOf(' ')) };
		for (int i = 0; i < ids.length; i++) {
			// The JSON is built by concatenation, and the texts hold no quotes, so nothing needs
			// escaping; message i carries the text plus " i".
			PushServer.send(device, "{\"api\":\"android_push_lib\",\"cmd\":\"message\",\"message\":\"" + text + " " + i + "\""
					+ (ids[i] == null ? "" : ",\"msgid\":\"" + ids[i] + "\"") + "}");
		}
		runUntil(new Condition() {
			public boolean met() {
				return noticesWith(text + " 0").size() + noticesWith(text + " 1").size() + noticesWith(text + " 2").size() == 3;
			}
		});
		service.stop();
	}
}
