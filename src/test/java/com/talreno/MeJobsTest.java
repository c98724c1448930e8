/*
 * Drives the app's screens under Robolectric against a stub HTTP server. It covers publishing with
 * the image picker and the camera, shop recommendations, feedback, the My tab with its favourites
 * list, and profile changes to avatar, cover, nickname, sex and signature. Static helpers write
 * small JPEG files, register accounts through the server's form endpoints, log in on the login
 * screen and hand its result back to the screen that asked, and reach each form through the clicks
 * a user makes. Each test then checks the views and also the StubServer's recorded lists, reading
 * those lists while holding the lock on the StubServer class.
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talreno.activity.MainActivity;
import com.talreno.activity.SelectUserBg;
import com.talreno.activity.SetUserInfoActivity;
import com.talreno.fragment.HomeFragment;
import com.talreno.fragment.MyFragment;
import com.talreno.fragment.StrategyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Publish with the picker, recommend, feedback, the My tab, avatar, cover, nickname, sex, signature, account. */
public class MeJobsTest extends AppTestBase {
	/**
	 * Phone of the seeded account that read-only flows log in with; records submitted while logged
	 * in with it are expected to carry uid 10001.
	 */
	static final String SEED = "13800138001";

	/** A camera, gallery or crop result: a small JPEG of one colour at that path. */
	static String photo(String path, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		// One flat loop covers every pixel: index i maps to column i % 60 and row i / 60, so i =
		// 61 sets pixel (1, 1).
		for (int i = 0; i < 60 * 40; i++) {
			image.setRGB(i % 60, i / 60, rgb);
		}
		// The parent folders are created first, because writing into a folder such as DCIM/Camera
		// that does not exist yet would fail.
		new File(path).getParentFile().mkdirs();
		// JPEG is lossy, so colours read back are close to rgb but not exact, which is why the
		// avatar test allows a tolerance of 8.
		ImageIO.write(image, "jpg", new File(path));
		return path;
	}

	@Before
	public void media() {
		setUpMediaStore();
	}

	static Intent pickFromGallery(String path) {
		// Builds the result a gallery app returns, with the file's URI from addImage as the intent
		// data.
		return new Intent().setData(addImage(path));
	}

	static String call(String php, String form) throws IOException {
		// The caller must URL-encode every value in form, as register does for the nickname.
		HttpURLConnection c = (HttpURLConnection) new URL("http://dev.api.example/app/api/" + php).openConnection();
		// Enabling output makes the connection send a POST with form as its body.
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		// Reading the input stream sends the request, and an HTTP error status makes it throw
		// IOException, so a failing server call fails the test.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** A fresh user registered on the server (so that seed users stay unchanged); answers the phone. */
	static String register(String nickname) throws IOException {
		// "139" plus eight digits gives an 11-character phone, e.g. a random 4217 gives
		// "13900004217".
		String phone = "139" + digits();
		// The order matters: send a code, verify it with the code the stub recorded for that
		// phone, then register with the password abc123 that login types.
		call("code_send.php", "contact=" + phone);
		call("code_verify.php", "contact=" + phone + "&code=" + StubServer.lastCode(phone));
		call("user_register.php", "mobile=" + phone + "&password=abc123&nickname=" + URLEncoder.encode(nickname, "UTF-8"));
		return phone;
	}

	static String digits() {
		// %08d pads with leading zeros, so any value from 0 to 99999999 becomes exactly eight
		// digits.
		return String.format("%08d", new Random().nextInt(100000000));
	}

	static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		// Scanning under the StubServer class lock keeps the scan from interleaving with other
		// code that synchronizes on it, as the tests here do.
		synchronized (StubServer.class) {
			for (Map<String, String> m : list) {
				if (value.equals(m.get(key))) {
					return m;
				}
			}
		}
		// Null when no map matches; the favourites test relies on this to show that nothing is
		// left.
		return null;
	}

	static Map<String, String> user(String phone) {
		return find(StubServer.users, "mobile", phone);
	}

	static Condition finishing(final Activity activity) {
		return new Condition() {
			public boolean met() {
				// Becomes true once the activity has called finish, which the forms do after their
				// server call succeeds.
				return activity.isFinishing();
			}
		};
	}

	/** Logs in on the login screen that `from` has just started, and hands its result back to `from`. */
	static void login(Activity from, String phone) {
		// The login intent is peeked, not consumed, so the same intent can be passed to
		// receiveResult, which matches a result to its request.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity login = launchNext();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_paw)).setText("abc123");
		login.findViewById(R.id.btn_login).performClick();
		// Waits for the login screen to close, since its check against the server does not
		// complete within the click.
		runUntil(finishing(login));
		// Delivers only the login's result code with no data, then idles the main looper so any
		// work the result posts runs before returning.
		shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), null);
		ShadowLooper.idleMainLooper();
	}

	/** The main screen's My tab, logged in on the way as the tab asks. */
	static ActivityController<MainActivity> myTab(String phone) {
		// setup() creates, starts and resumes the activity, so its views exist before the tab is
		// clicked.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Opening My while logged out starts the login screen that login() then completes.
		main.get().findViewById(R.id.menu_my).performClick();
		login(main.get(), phone);
		return main;
	}

	static Activity settings(Activity main) {
		main.findViewById(R.id.to_setting).performClick();
		return launchNext();
	}

	static View popupButton(int id) {
		// Reads from the most recent popup: in these tests btn0 starts the camera and btn1 the
		// gallery or picker.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** The tip's text, once the tip has gone again. */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The shown picture's size: a slot shows the square of a 60x40 photo, 40x40. */
	static String size(View view) {
		// Assumes an ImageView holding a BitmapDrawable; any other drawable throws
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	static int resId(View view) {
		// The drawable's source resource id, compared against R.drawable constants such as the sex
		// icons.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static void touch(View view, int action, int x, int y) {
		// Each event uses down time 0, the current uptime and no meta state; a swipe is a down,
		// some moves and an up.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** The publish form, reached as a user reaches it: 攻略, 我要发布, then the login it asks for. */
	static Activity publishForm() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_strategy).performClick();
		// Runs work posted by the tab switch so that to_fabu exists before it is looked up and
		// clicked.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.to_fabu).performClick();
		// Publishing asks for a login, and the form itself is the activity started after the login
		// result arrives.
		login(main, SEED);
		return launchNext();
	}

	/** The picker that the form's 相册 opens, once its grid shows `count` images. */
	static Activity openPicker(Activity publish, int count) {
		// Storage is marked mounted first; with it removed, the picker shows a toast instead of
		// its folders, as the second test checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Tapping a slot opens the chooser popup, and its btn1 starts the picker.
		publish.findViewById(R.id.iv_picture1).performClick();
		popupButton(R.id.btn1).performClick();
		Activity picker = launchNext();
		waitForGrid(picker, count);
		return picker;
	}

	static void waitForGrid(Activity picker, final int count) {
		final GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		runUntil(new Condition() {
			public boolean met() {
				// Compares laid-out child views, which equals the image count for grids small
				// enough to show fully.
				return grid.getChildCount() == count;
			}
		});
	}

	static void pick(Activity picker, int... positions) {
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		for (int i : positions) {
			// Positions index the grid's children in display order, and the click goes to the
			// image inside each cell.
			grid.getChildAt(i).findViewById(R.id.id_item_image).performClick();
		}
	}

	/** The picker's OK, and its answer handed back to the form. */
	static void confirm(Activity publish, Activity picker) {
		// Captures the request the form started for a result, so the picker's code and data can be
		// routed back to it.
		Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
		picker.findViewById(R.id.btn_ok).performClick();
		// Passes both the result code and the result intent, since the form reads the chosen paths
		// from that intent.
		shadowOf(publish).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static String slots(Activity publish) {
		// Sizes of the three slots in order, separated by spaces, e.g. "40x40 40x40 40x40".
		return size(publish.findViewById(R.id.iv_picture1)) + " " + size(publish.findViewById(R.id.iv_picture2)) + " "
				+ size(publish.findViewById(R.id.iv_picture3));
	}

	@Test
	public void applyToPublishWithPickedAndCameraPhotos() throws Exception {
		Activity publish = publishForm();
		// The form prefills the logged-in seed user's nickname.
		assertEquals("阿明", text(publish, R.id.tv_user_name));
		// Both images are added before the picker opens, so its grid settles at exactly two.
		addImage(photo(AppConstants.externalStorageRoot + "/DCIM/shop.jpg", 0xcc6633));
		addImage(photo(AppConstants.externalStorageRoot + "/DCIM/tea.jpg", 0x66cc33));
		Activity picker = openPicker(publish, 2);
		pick(picker, 0, 1);
		confirm(publish, picker);
		publish.findViewById(R.id.iv_picture3).performClick();
		popupButton(R.id.btn0).performClick();
		// The third slot's chooser uses btn0, which starts the image capture intent.
		Intent camera = shadowOf(publish).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the file at the path the form expects the camera to fill; RESULT_OK then comes
		// with no data, so the form has to read that path.
		photo(AppConstants.externalStorageRoot + "/TalreNo/publish_paizao2.jpg", 0x3366cc);
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		// Each 60x40 photo is shown as a 40x40 square, so all three slots match.
		assertEquals("40x40 40x40 40x40", slots(publish));

		publish.findViewById(R.id.city_other).performClick();
		type(publish, R.id.et_hobby, "探店");
		type(publish, R.id.et_viewpoint, "周末常去老城区");
		type(publish, R.id.et_user_name, "阿明");
		// A seven-digit number fails the phone check before anything is sent.
		type(publish, R.id.et_user_phone, "1380013");
		publish.findViewById(R.id.btn_ok).performClick();
		assertEquals("手机号码格式不正确哦~", tip());
		// A random contact lets the test find its own application among records left by other
		// tests.
		String contact = "138" + digits();
		type(publish, R.id.et_user_phone, contact);
		publish.findViewById(R.id.btn_ok).performClick();
		runUntil(finishing(publish));
		assertEquals("提交成功！", tip());
		Map<String, String> a = find(StubServer.applications, "contact", contact);
		assertEquals("10001 其它 探店 周末常去老城区 阿明", a.get("uid") + " " + a.get("city") + " " + a.get("interest") + " "
				+ a.get("description") + " " + a.get("name"));
		synchronized (StubServer.class) {
			// The application's image group holds three images, one for each filled slot.
			assertEquals(3, StubServer.groups.get(a.get("imggrpid")).size());
		}
	}

	@Test
	public void pickerFromTheFormListsFoldersRefusesAFourthAndFillsTheSlots() throws Exception {
		Activity publish = publishForm();
		// a row whose folder has since been removed, and a file that is no image beside the photos
		addImage(AppConstants.externalStorageRoot + "/Removed/x.jpg");
		// Four images go into DCIM/Camera, including a PNG, and one goes into Pictures; the row
		// added above has no file behind it.
		for (String name : new String[] { "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.png", "DCIM/Camera/d.jpg", "Pictures/e.jpg" }) {
			addImage(photo(AppConstants.externalStorageRoot + "/" + name, 0x999999));
		}
		// An empty text file beside the photos, which must not be counted as an image.
		new File(AppConstants.externalStorageRoot + "/DCIM/Camera/notes.txt").createNewFile();
		// The grid first shows the four Camera images, the folder opened by default here.
		Activity picker = openPicker(publish, 4);
		pick(picker, 0, 1, 2, 3);
		// Selecting a fourth image is refused with a toast, and the counter stays at three.
		assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("已选择3张", text(picker, R.id.id_total_count));

		picker.findViewById(R.id.id_bottom_ly).performClick();
		ListView folders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
		// The first folder row shows its name and image count; four excludes notes.txt.
		assertEquals(Arrays.asList("/Camera", "4张"), texts(folders.getAdapter().getView(0, null, folders)));
		// Clicking position 1 switches the grid to the second folder, which holds only e.jpg.
		folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
		waitForGrid(picker, 1);
		assertEquals("当前相册：/Pictures", text(picker, R.id.id_choose_dir));

		// The three selections made in the first folder survive the folder switch and fill all
		// three slots.
		confirm(publish, picker);
		assertEquals("40x40 40x40 40x40", slots(publish));

		// With storage removed, the picker opens but its folder button only shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		publish.findViewById(R.id.iv_picture1).performClick();
		popupButton(R.id.btn1).performClick();
		Activity unmounted = launchNext();
		unmounted.findViewById(R.id.id_bottom_ly).performClick();
		assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendAShopWithAPhoto() throws Exception {
		Activity recommend = settings(myTab(SEED).get());
		recommend.findViewById(R.id.btn_tuijian).performClick();
		recommend = launchNext();
		// A random suffix makes the description unique, so the record can be found by it later.
		String text = "巷口的糖水铺 " + digits();
		type(recommend, R.id.et_tuijian, text);
		recommend.findViewById(R.id.tv_right).performClick();
		// Submitting without a photo is refused before any upload.
		assertEquals("照片不能为空哦~", tip());

		recommend.findViewById(R.id.iv_picture1).performClick();
		popupButton(R.id.btn0).performClick();
		Intent camera = shadowOf(recommend).getNextStartedActivity();
		// The camera file path the recommend screen reads for slot 1.
		photo(AppConstants.externalStorageRoot + "/TalreNo/recommend_paizao1.jpg", 0x33aa33);
		shadowOf(recommend).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("40x40", size(recommend.findViewById(R.id.iv_picture1)));
		recommend.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(recommend));
		assertEquals("提交成功！", tip());
		// The recommendation carries the seed user's uid and a group of one image.
		Map<String, String> r = find(StubServer.recommendations, "description", text);
		synchronized (StubServer.class) {
			assertEquals("10001", r.get("uid"));
			assertEquals(1, StubServer.groups.get(r.get("imggrpid")).size());
		}
	}

	@Test
	public void sendFeedback() throws Exception {
		Activity feedback = settings(myTab(SEED).get());
		feedback.findViewById(R.id.btn_fellback).performClick();
		feedback = launchNext();
		feedback.findViewById(R.id.tv_right).performClick();
		assertEquals("反馈内容不能为空哦~", tip());
		final String text = "希望多些夜宵店 " + digits();
		// Two leading spaces are typed; the counter shows the length without them, and the server
		// receives the text without them.
		type(feedback, R.id.et_feedback, "  " + text);
		assertEquals(String.valueOf(text.length()), text(feedback, R.id.tv_feedback_num));
		feedback.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(feedback));
		assertEquals("提交成功", tip());
		synchronized (StubServer.class) {
			// The newest feedback entry is the last one in the list, read under the lock.
			Map<String, String> last = StubServer.feedback.get(StubServer.feedback.size() - 1);
			assertEquals("10001 " + text, last.get("uid") + " " + last.get("content"));
		}
	}

	@Test
	public void myTabShowsProfileAndSwipeDeletesAFavourite() throws Exception {
		// A fresh account, so that changing its profile and favourites leaves the seed user as
		// other tests expect.
		String phone = register("小橙");
		String uid = user(phone).get("uid");
		// Sets sex, signature and an avatar path on the server before the tab loads, so the tab
		// shows them on first display.
		call("user_updateinfo.php", "uid=" + uid + "&sex=" + URLEncoder.encode("女", "UTF-8") + "&signature="
				+ URLEncoder.encode("爱喝糖水", "UTF-8") + "&avatar=/upload/images/u10000/av10000.png");
		// Adds one favourite, which the My tab lists on load.
		call("publish_favourite_add.php", "uid=" + uid + "&publishid=1004");
		MainActivity main = myTab(phone).get();
		final ListView list = (ListView) main.findViewById(R.id.collection_lv);
		final ImageView avatar = (ImageView) main.findViewById(R.id.iv_userImg);
		runUntil(new Condition() {
			public boolean met() {
				// the server's picture, rounded, has replaced the placeholder bitmap
				return list.getChildCount() == 2 && !(avatar.getDrawable() instanceof BitmapDrawable);
			}
		});
		// The list count is 2 with the single favourite and drops to 1 once it is deleted.
		assertEquals(2, list.getCount());
		assertEquals("小橙", text(main, R.id.tv_userName));
		assertEquals("爱喝糖水", text(main, R.id.tv_userQianming));
		assertEquals(R.drawable.girl, resId(main.findViewById(R.id.iv_sex)));

		View row = list.getChildAt(1);
		// Vertical middle of the second child row, e.g. top 100 and bottom 160 give y = 130.
		int y = (row.getTop() + row.getBottom()) / 2;
		int w = list.getWidth();
		// Swipes from near the right edge through the middle to x = 20, which uncovers the row's
		// control at the right.
		touch(list, MotionEvent.ACTION_DOWN, w - 20, y);
		touch(list, MotionEvent.ACTION_MOVE, w / 2, y);
		touch(list, MotionEvent.ACTION_MOVE, 20, y);
		touch(list, MotionEvent.ACTION_UP, 20, y);
		// A tap at w - 10 lands on the uncovered control and removes the favourite.
		touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
		touch(list, MotionEvent.ACTION_UP, w - 10, y);
		final View empty = main.findViewById(R.id.tv_nodata);
		runUntil(new Condition() {
			public boolean met() {
				return empty.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(1, list.getCount());
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		// Once deleted, no favourite with this uid is left on the server.
		assertEquals(null, find(StubServer.favourites, "uid", uid));
	}

	@Test
	public void tabsRebuiltWithTheScreenShowOneAtATime() {
		ActivityController<MainActivity> main = myTab(SEED);
		main.get().findViewById(R.id.menu_strategy).performClick();
		main.get().findViewById(R.id.menu_my).performClick();
		// Rebuilds the activity as a configuration change would, then idles so the rebuilt tabs
		// finish their setup.
		main.recreate();
		ShadowLooper.idleMainLooper();
		// After the rebuild, the home tab's view is shown and the My tab's list is absent or
		// hidden.
		assertTrue(main.get().findViewById(R.id.tv_city).isShown());
		assertFalse(main.get().findViewById(R.id.collection_lv) != null && main.get().findViewById(R.id.collection_lv).isShown());

		// a tab's fragment as the system rebuilds it, with the no-argument constructor
		FragmentManager tabs = main.get().getSupportFragmentManager();
		for (Class<?> type : new Class<?>[] { HomeFragment.class, StrategyFragment.class, MyFragment.class }) {
			// Fragment.instantiate uses the no-argument constructor, as the system does when
			// restoring a tab.
			Fragment tab = Fragment.instantiate(main.get(), type.getName());
			tabs.beginTransaction().add(R.id.container, tab).commit();
			// Runs the commit now, so each fragment's view has been created before the check.
			tabs.executePendingTransactions();
			assertTrue(tab.getView() != null);
		}
	}

	@Test
	public void changeAvatarFromTheGalleryThroughTheCrop() throws Exception {
		String phone = register("小蓝");
		final MainActivity main = myTab(phone).get();
		main.findViewById(R.id.iv_userImg).performClick();
		popupButton(R.id.btn1).performClick();
		// btn1 on the avatar popup starts a gallery pick.
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				pickFromGallery(photo(AppConstants.externalStorageRoot + "/DCIM/me.jpg", 0x2244ee)));
		// After the pick, the screen starts a crop whose output extra is a file URI.
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The output file already holds content before the crop returns.
		String cropped = ((Uri) crop.getParcelableExtra("output")).getPath();
		assertTrue(new File(cropped).length() > 0);
		// Overwrites the crop output with a different colour, so the shown picture can be traced
		// to the crop rather than the pick.
		photo(cropped, 0xee2222);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		runUntil(new Condition() {
			public boolean met() {
				return main.getString(R.string.alter_prcture_success).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_userImg)).getDrawable()).getBitmap();
		// Shifting by 16 and masking with 0xff takes the red channel, e.g. 0xffee2222 gives 0xee;
		// the tolerance of 8 covers JPEG loss.
		assertEquals(0xee, (shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >> 16) & 0xff, 8);
		synchronized (StubServer.class) {
			String avatar = user(phone).get("avatar");
			// The stored avatar path names a non-empty upload on the stub server.
			assertTrue(avatar, StubServer.uploads.get(avatar).length > 0);
		}
	}

	@Test
	public void changeCoverFromTheServersBackgrounds() throws Exception {
		final String phone = register("小绿");
		ActivityController<MainActivity> main = myTab(phone);
		main.get().findViewById(R.id.iv_top_bg).performClick();
		// Pausing main mirrors the new screen covering it; resume later reloads the cover.
		main.pause();
		SelectUserBg select = (SelectUserBg) launchNext();
		final ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) select.findViewById(R.id.pull_lv)).getRefreshableView();
		runUntil(new Condition() {
			public boolean met() {
				// Waits for the list to load more than six entries, enough for the item picked
				// below.
				return list.getAdapter().getCount() > 6;
			}
		});
		// Offsets the pick past any header rows, so the third background is chosen, which the
		// server stores as bg3.
		int position = list.getHeaderViewsCount() + 2;
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		select.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(select));
		assertEquals("保存成功", tip());
		assertEquals("/upload/bg/bg3.png", user(phone).get("theme"));

		main.resume();
		final ImageView cover = (ImageView) main.get().findViewById(R.id.iv_top_bg);
		// Downloads the same background so the shown cover can be compared pixel by pixel.
		final Bitmap expected = BitmapFactory.decodeStream(new URL("http://dev2.server.example/api/upload/bg/bg3.png").openStream());
		runUntil(new Condition() {
			public boolean met() {
				return cover.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0) == expected.getPixel(0, 0);
			}
		});
	}

	@Test
	public void editNicknameSexAndSignature() throws Exception {
		String phone = register("小新");
		ActivityController<MainActivity> main = myTab(phone);
		settings(main.get()).findViewById(R.id.btn_userinfo).performClick();
		// Main is paused and stopped so restart and resume can later show the changed profile.
		main.pause().stop();
		// The info screen is built from the started intent so the test controls its lifecycle
		// through each edit.
		ActivityController<SetUserInfoActivity> info = Robolectric.buildActivity(SetUserInfoActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertEquals("小新", text(info.get(), R.id.tv_name));

		info.get().findViewById(R.id.view_name).performClick();
		// Each edit screen opens over the info screen, which is paused and stopped, then restarted
		// to reload its values.
		info.pause().stop();
		Activity edit = launchNext();
		assertEquals("小新", text(edit, R.id.et_user_name));
		// A single space counts as an empty nickname and is refused.
		type(edit, R.id.et_user_name, " ");
		edit.findViewById(R.id.tv_right).performClick();
		assertEquals("昵称不能为空哦~", tip());
		type(edit, R.id.et_user_name, "新新");
		edit.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(edit));
		assertEquals("保存成功", tip());

		info.restart().resume().get().findViewById(R.id.view_sex).performClick();
		info.pause().stop();
		edit = launchNext();
		edit.findViewById(R.id.view_girl).performClick();
		edit.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(edit));

		info.restart().resume().get().findViewById(R.id.view_qianming).performClick();
		info.pause().stop();
		edit = launchNext();
		type(edit, R.id.et_qianming, "周末探店");
		// The counter shows four characters typed out of a limit of 30.
		assertEquals("4/30", text(edit, R.id.tv_qianming_num));
		edit.findViewById(R.id.tv_right).performClick();
		runUntil(finishing(edit));

		info.restart().resume();
		assertEquals("新新 女 周末探店", text(info.get(), R.id.tv_name) + " " + text(info.get(), R.id.tv_sex) + " "
				+ text(info.get(), R.id.tv_qianming));
		Map<String, String> u = user(phone);
		assertEquals("新新 女 周末探店", u.get("nickname") + " " + u.get("sex") + " " + u.get("signature"));
		// Restarting main shows that the My tab rereads the changed profile.
		main.restart().resume();
		assertEquals("新新", text(main.get(), R.id.tv_userName));
		assertEquals("周末探店", text(main.get(), R.id.tv_userQianming));
		assertEquals(R.drawable.girl, resId(main.get().findViewById(R.id.iv_sex)));
	}

	@Test
	public void settingsHeaderAndPersonalInfoShowTheAccount() throws Exception {
		MainActivity main = myTab(SEED).get();
		assertEquals("阿明", text(main, R.id.tv_userName));
		// The seed user is male, so the boy icon is shown.
		assertEquals(R.drawable.boy, resId(main.findViewById(R.id.iv_sex)));
		Activity settings = settings(main);
		// The settings header shows the logged-in account's phone.
		assertEquals(SEED, text(settings, R.id.tv_phone));
		assertEquals(R.drawable.phone, resId(settings.findViewById(R.id.iv_phone_icon)));
		settings.findViewById(R.id.btn_userinfo).performClick();
		Activity info = launchNext();
		// The info screen shows the seed account's nickname, sex, city and signature.
		assertEquals("阿明 男 广州 爱吃爱玩", text(info, R.id.tv_name) + " " + text(info, R.id.tv_sex) + " "
				+ text(info, R.id.tv_addr) + " " + text(info, R.id.tv_qianming));
	}
}
