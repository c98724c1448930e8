/*
 * Runs the app's account flows under Robolectric against StubServer: it builds real activities,
 * types into their fields, clicks their buttons, then waits on the main looper for a toast, a
 * finishing activity or a change in server state. start() mimics a fresh launch by clearing the
 * in-memory login and profile, running StartActivity and returning the intent it hands over, so a
 * test can check what the saved preferences alone restore. Server rows are read from the static
 * StubServer.users list under a lock on the StubServer class. The QQ and Weibo tests set talreno.*
 * system properties before clicking, and clearSignIns removes them after each test.
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.talreno.activity.DetailsActivity;
import com.talreno.activity.LoginActivity;
import com.talreno.activity.MainActivity;
import com.talreno.activity.SettingActivity;
import com.talreno.activity.StartActivity;
import com.talreno.model.Goods;
import com.talreno.model.Profile;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.TipDialogManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Start-up login, first-use tips, phone, QQ and Weibo login, register, reset password, log out. */
public class AccountJobsTest extends AppTestBase {
	static MyApplication app() {
		return MyApplication.getInstance();
	}

	/**
	 * The preferences file where the app keeps its auto-login data and the notFirst flag; tests
	 * also write to it directly to plant a saved login.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mosjoy_rmbex", Context.MODE_PRIVATE);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Runs the looper until the activity has called finish; runUntil throws "timed out" if that
	 * never happens.
	 */
	static void waitFinish(final Activity activity) {
		runUntil(new Condition() {
			public boolean met() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * Compares against the latest toast only, so the wait ends as soon as a toast with exactly
	 * this text is the most recent one.
	 */
	static void waitToast(final String text) {
		runUntil(new Condition() {
			public boolean met() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Scans the stub server's user rows for the first one whose field key equals value, or returns
	 * null if none does; callers chain .get() on the result, so they expect the row to exist. It
	 * holds the same StubServer.class lock the other tests take before touching the server's
	 * lists, since the server answers on other threads.
	 */
	static Map<String, String> user(String key, String value) {
		synchronized (StubServer.class) {
			for (Map<String, String> u : StubServer.users) {
				if (value.equals(u.get(key))) {
					return u;
				}
			}
			return null;
		}
	}

	/** A new start of the app (a new process keeps only the preferences): the screen the start hands over to. */
	static Intent start() {
		app().setLoggedIn(false);
		app().setUserInfo(new Profile());
		// setup() runs create, start and resume; StartActivity finishes later, on its own, which
		// is why the test waits before it reads the next intent.
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFinish(start);
		// getNextStartedActivity takes the intent out of the shadow application's queue, so a
		// later launchNext will not see it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Plants a saved phone login in the form a successful phone login leaves: type "3", with the
	 * phone and password Base64-encoded through MiscUtils, so the next start() tries that login.
	 */
	static void savePhoneLogin(String phone, String password) {
		prefs().edit().putString("autoLoginType", "3").putString("Phone_num", MiscUtils.encodeBase64(phone))
				.putString("Phone_Paw", MiscUtils.encodeBase64(password)).commit();
	}

	/**
	 * Runs after every test so the sign-in properties set by one test cannot change the QQ or
	 * Weibo identity in a later test in the same JVM.
	 */
	@After
	public void clearSignIns() {
		System.clearProperty("talreno.qq.openid");
		System.clearProperty("talreno.qq.nickname");
		System.clearProperty("talreno.qq.avatar");
		System.clearProperty("talreno.weibo.uid");
	}

	@Test
	public void phoneLoginThenNextStartLogsIn() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, "13800138001");
		type(login, R.id.et_paw, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password must bring up the error toast, keep the login screen open and leave the
		// app logged out.
		waitToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(app().isLoggedIn());

		// Only the password is typed again; the phone number stays as it was first entered.
		type(login, R.id.et_paw, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitFinish(login);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// On success the login screen finishes with result code 100; BrowseJobsTest.login passes
		// this code on to the main screen.
		assertEquals(100, shadowOf(login).getResultCode());
		// The restart below depends on this stored type, "3", which marks a phone login.
		assertEquals("3", prefs().getString("autoLoginType", ""));

		// The restart must reach the main screen already logged in, with uid 10001 loaded from the
		// server.
		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app().isLoggedIn());
		assertEquals("10001", app().getUserInfo().getUid());
	}

	@Test
	public void qqLoginThenNextStartAndNicknameSavedWhereServerHasNone() {
		// nanoTime gives a new openid on every run, so the server makes a new user whose nickname
		// starts empty, as the assertion below checks.
		String openid = "QQ" + System.nanoTime();
		System.setProperty("talreno.qq.openid", openid);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_qq).performClick();
		waitFinish(login);
		assertTrue(ShadowToast.showedToast("授权成功"));
		assertTrue(app().isLoggedIn());
		String uid = app().getUserInfo().getUid();
		assertEquals("", user("uid", uid).get("nickname"));

		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app().isLoggedIn());
		assertEquals(uid, app().getUserInfo().getUid());

		// A second sign-in with the same openid now supplies a nickname and an avatar; they must
		// fill the empty server fields and the local profile, and the login type must read "1".
		System.setProperty("talreno.qq.nickname", "Q" + openid);
		System.setProperty("talreno.qq.avatar", "http://qzapp.qlogo.example/" + openid + "/100");
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_qq).performClick();
		waitFinish(login);
		assertEquals("Q" + openid, app().getUserInfo().getNickname());
		assertEquals("1", app().getUserInfo().getLoginType());
		assertEquals("Q" + openid, user("uid", uid).get("nickname"));
		assertEquals("http://qzapp.qlogo.example/" + openid + "/100", user("uid", uid).get("avatar"));
	}

	@Test
	public void weiboLoginThenNextStartAndProfileSavedWhereServerHasNone() {
		// The current time in milliseconds gives a Weibo uid that no earlier run has used, so the
		// server's user row starts with no nickname.
		System.setProperty("talreno.weibo.uid", String.valueOf(System.currentTimeMillis()));
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_weibo).performClick();
		waitFinish(login);
		assertTrue(ShadowToast.showedToast("微博登录成功"));
		assertTrue(app().isLoggedIn());
		// Type "2" in autoLoginType marks a Weibo login, which lets the restart below log in
		// again.
		assertEquals("2", prefs().getString("autoLoginType", ""));
		String uid = app().getUserInfo().getUid();
		assertEquals("", user("uid", uid).get("nickname"));

		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app().isLoggedIn());
		assertEquals(uid, app().getUserInfo().getUid());

		// Signs in as another Weibo account; uid is read again afterwards because this account can
		// map to a different server user than the first.
		System.setProperty("talreno.weibo.uid", "2612345678");
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_weibo).performClick();
		waitFinish(login);
		uid = app().getUserInfo().getUid();
		assertEquals("广州吃货小分队", app().getUserInfo().getNickname());
		assertEquals("广州吃货小分队", user("uid", uid).get("nickname"));
		assertEquals("http://dev2.server.example/api/upload/images/weibo/wb2612345678.png", user("uid", uid).get("avatar"));
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		String phone = "13900138071";
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.to_register).performClick();
		// launchNext builds whatever activity the login screen started, here the first register
		// step.
		Activity step1 = launchNext();
		// Ten digits fail the local format check, so the toast appears at once and no wait is
		// needed.
		type(step1, R.id.et_phone, "1390013807");
		step1.findViewById(R.id.btn_ok).performClick();
		assertEquals("手机号码格式不正确哦~", ShadowToast.getTextOfLatestToast());
		type(step1, R.id.et_phone, phone);
		step1.findViewById(R.id.btn_ok).performClick();
		waitFinish(step1);

		Activity step2 = launchNext();
		// A one-digit code is rejected by the server; StubServer.lastCode then gives the code the
		// server issued for this phone.
		type(step2, R.id.et_verification, "1");
		step2.findViewById(R.id.btn_ok).performClick();
		waitToast("验证码错误或已过期");
		type(step2, R.id.et_verification, StubServer.lastCode(phone));
		step2.findViewById(R.id.btn_ok).performClick();
		waitFinish(step2);

		Activity step3 = launchNext();
		type(step3, R.id.et_name, "新人" + phone);
		type(step3, R.id.et_paw1, "pass88");
		type(step3, R.id.et_paw2, "pass88");
		step3.findViewById(R.id.btn_ok).performClick();
		waitFinish(step3);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The new row is found by mobile number first, then read again by its uid.
		String uid = user("mobile", phone).get("uid");
		assertEquals("新人" + phone, user("uid", uid).get("nickname"));

		// The first login screen is still open under the register steps and is used again for a
		// password login.
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_paw, "pass88");
		login.findViewById(R.id.btn_login).performClick();
		waitFinish(login);
		assertTrue(app().isLoggedIn());
		assertEquals(uid, app().getUserInfo().getUid());
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		String phone = "13900138081";
		// Copies user row 1 under a new uid and phone number, so the reset changes this added
		// account and leaves the shared rows as they were.
		synchronized (StubServer.class) {
			Map<String, String> u = new HashMap<String, String>(StubServer.users.get(1));
			u.put("uid", "19081");
			u.put("mobile", phone);
			StubServer.users.add(u);
		}
		// Saving the old password as an auto-login lets the restart below show that the old
		// password no longer works.
		savePhoneLogin(phone, "abc123");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_paw).performClick();
		Activity forget = launchNext();
		type(forget, R.id.et_phone, phone);
		forget.findViewById(R.id.btn_ok).performClick();
		waitFinish(forget);
		Activity verify = launchNext();
		type(verify, R.id.et_verification, StubServer.lastCode(phone));
		verify.findViewById(R.id.btn_ok).performClick();
		waitFinish(verify);

		Activity reset = launchNext();
		type(reset, R.id.et_paw1, "new456");
		// The two new passwords differ ("new456" and "new465"), and the mismatch toast appears
		// without a server round trip.
		type(reset, R.id.et_paw2, "new465");
		reset.findViewById(R.id.btn_ok).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_paw2, "new456");
		reset.findViewById(R.id.btn_ok).performClick();
		waitFinish(reset);
		assertEquals("重设密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new456", user("mobile", phone).get("password"));

		// The saved old password fails at start with the error toast, yet the start still hands
		// over to the main screen, logged out.
		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(app().isLoggedIn());

		// The first login screen stayed open under the reset steps, so it is used again for the
		// new password.
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_paw, "new456");
		login.findViewById(R.id.btn_login).performClick();
		waitFinish(login);
		assertEquals("19081", app().getUserInfo().getUid());
	}

	@Test
	public void logoutFromSettings() {
		savePhoneLogin("13800138000", "abc123");
		prefs().edit().putString("notFirst", "true").commit();
		start();
		assertTrue(app().isLoggedIn());
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The settings screen shows the logged-in phone number somewhere among its visible texts.
		assertTrue(texts(settings.getWindow().getDecorView()).contains("13800138000"));
		settings.findViewById(R.id.btn_out_login).performClick();
		// Logging out first asks for confirmation in a dialog; tapping its sure button goes ahead.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure_button_sure).performClick();
		Activity main = launchNext();
		assertTrue(main instanceof MainActivity);
		assertFalse(app().isLoggedIn());
		// After logout the main screen starts the login screen for a result.
		Intent over = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), over.getComponent().getClassName());

		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(app().isLoggedIn());
	}

	/**
	 * Counts the dialogs shown so far in this test that contain iv_tip, which only the first-use
	 * tip dialogs have; the count never goes down within a test.
	 */
	static int tipsShown() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.iv_tip) != null) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void firstUseTipsShowOnce() throws Exception {
		// Clearing the private static instance field through reflection gives a new
		// TipDialogManager, as a new process would have.
		Field instance = TipDialogManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		prefs().edit().putString("notFirst", "true").commit();
		Robolectric.buildActivity(MainActivity.class, start()).setup();
		assertEquals(1, tipsShown());
		Dialog tip = ShadowDialog.getLatestDialog();
		// A full back press, down then up, must not close the tip; only tapping iv_tip2 does.
		tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.iv_tip2).performClick();
		assertFalse(tip.isShowing());

		Goods item = new Goods();
		item.setPublishId("1001");
		item.setContentType(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
		// A content-type 1 item adds no tip, so the count stays 1; a content-type 2 item then adds
		// a second tip, which a tap on iv_tip closes.
		Robolectric.buildActivity(DetailsActivity.class, intent.putExtra("publishInfo", item)).setup();
		assertEquals(1, tipsShown());
		item.setPublishId("1004");
		item.setContentType(2);
		Robolectric.buildActivity(DetailsActivity.class, intent.putExtra("publishInfo", item)).setup();
		assertEquals(2, tipsShown());
		tip = ShadowDialog.getLatestDialog();
		tip.findViewById(R.id.iv_tip).performClick();
		assertFalse(tip.isShowing());

		// A new manager plus a new start shows no more tips, so the app remembers tips already
		// seen somewhere other than the manager instance. The intent still carries the type 2 item
		// from its last putExtra, because putExtra changes the intent in place.
		instance.set(null, null);
		Robolectric.buildActivity(MainActivity.class, start()).setup();
		Robolectric.buildActivity(DetailsActivity.class, intent).setup();
		assertEquals(2, tipsShown());
	}
}
