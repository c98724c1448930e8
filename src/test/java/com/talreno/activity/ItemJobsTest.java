/*
 * Tests the details screen of one item and the screens it leads to, using data from StubServer,
 * whose favourites and users lists the helpers count under a lock on its class. details() opens
 * DetailsActivity through IntentLauncher and waits until info3 is visible. row, click and
 * waitForRows find list entries by title or publish id. Drawables are compared by the resource
 * they were made from. System properties that a test sets to choose share outcomes and the user's
 * position are cleared after every test.
 */
package com.talreno.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talreno.AppConstants;
import com.talreno.AppTestBase;
import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.model.Goods;
import com.talreno.model.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** One item's details and what starts from them. */
public class ItemJobsTest extends AppTestBase {
	@Before
	public void screenWidth() {
		// as StartActivity sets it on a device
		AppConstants.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * System properties are JVM-wide, so without this a share outcome or position set by one test
	 * would reach the next.
	 */
	@After
	public void clearSettings() {
		System.clearProperty("talreno.share.cancel");
		System.clearProperty("talreno.share.error");
		System.clearProperty("talreno.location");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Text of the view with this id inside the first shown row whose texts contain the title.
	 */
	static String text(ViewGroup list, String title, int id) {
		return ((TextView) row(list, title).findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric gives -1 when the drawable was not made from a resource, which is what the map
	 * and body images must show once loaded.
	 */
	static int res(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Uid 10001 is the user whose favourites the tests count with favourites("10001", ...).
	 */
	static void login() {
		Profile p = new Profile();
		p.setUid("10001");
		MyApplication.getInstance().setUserInfo(p);
		MyApplication.getInstance().autoLogin("3", "13800138001", "abc123");
	}

	/**
	 * A null argument matches any value: favourites(null, "1001") counts every user's favourites
	 * of item 1001, and favourites("10001", null) counts all of that user's.
	 */
	static int favourites(String uid, String publishid) {
		int n = 0;
		synchronized (StubServer.class) {
			for (Map<String, String> f : StubServer.favourites) {
				if ((uid == null || f.get("uid").equals(uid)) && (publishid == null || f.get("publishid").equals(publishid))) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Value from the first user with this uid; null when no user has it.
	 */
	static String user(String uid, String key) {
		synchronized (StubServer.class) {
			for (Map<String, String> u : StubServer.users) {
				if (u.get("uid").equals(uid)) {
					return u.get(key);
				}
			}
		}
		return null;
	}

	/**
	 * Opens the details from a bare Activity through IntentLauncher. The cast fails if launchNext
	 * gives another screen, and every caller starts from a screen whose info3 is visible.
	 */
	static DetailsActivity details(String publishid, int type, int contentType) {
		Goods goods = new Goods();
		goods.setPublishId(publishid);
		goods.setType(type);
		goods.setContentType(contentType);
		IntentLauncher.startDetails(Robolectric.buildActivity(Activity.class).setup().get(), goods);
		final DetailsActivity d = (DetailsActivity) launchNext();
		runUntil(new Condition() {
			public boolean met() {
				return d.findViewById(R.id.info3).getVisibility() == View.VISIBLE;
			}
		});
		return d;
	}

	/**
	 * When the activity is not of the type asked for, the message names the activity it got, or
	 * "null".
	 */
	static <T extends Activity> T next(Class<T> type) {
		Activity a = launchNext();
		assertTrue(String.valueOf(a), type.isInstance(a));
		return type.cast(a);
	}

	/**
	 * Adapter positions include the headers, so the search starts after them; there is no end
	 * check, so the id must be in the adapter. The found position goes to performItemClick with no
	 * view.
	 */
	static void click(ListView list, String publishid) {
		int i = list.getHeaderViewsCount();
		while (!publishid.equals(((Goods) list.getAdapter().getItem(i)).getPublishId())) {
			i++;
		}
		list.performItemClick(null, i, list.getAdapter().getItemId(i));
	}

	/**
	 * Searches only the row views the list currently holds, not every adapter item, and fails
	 * listing the texts it saw.
	 */
	static View row(ViewGroup list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(title + " not in " + texts(list));
	}

	/**
	 * Counts adapter entries without headers and footers: with one header and one footer, a count
	 * of 5 means 3 rows.
	 */
	static void waitForRows(final ListView list, final int n) {
		runUntil(new Condition() {
			public boolean met() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= n;
			}
		});
	}

	/**
	 * The dialog that was newest before the click is remembered, so only a later dialog holding
	 * tv_tip counts. A newer dialog without tv_tip, a progress dialog say, keeps the wait going.
	 */
	static String tipAfter(final View button) {
		final Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		runUntil(new Condition() {
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != before && d.findViewById(R.id.tv_tip) != null;
			}
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString();
	}

	@Test
	public void detailsFromAFilteredListShowTheWholeItem() {
		IntentLauncher.startTypeSearch(Robolectric.buildActivity(Activity.class).setup().get(), "甜品控", null, null, false, "甜品控");
		final ListView list = ((PullToRefreshListView) next(TypeSearchActivity.class).findViewById(R.id.pull_lv)).getRefreshableView();
		waitForRows(list, 3);
		click(list, "1001");
		final DetailsActivity d = next(DetailsActivity.class);
		assertEquals("一碗三十年的双皮奶", text(d, R.id.tv_tital));
		assertEquals("推荐", text(d, R.id.tv_article_type));
		assertEquals("小肥鸡", text(d, R.id.tv_userName));
		assertEquals(R.drawable.avatar_eat, res(d.findViewById(R.id.iv_userImg)));
		final ViewGroup body = (ViewGroup) d.findViewById(R.id.imgtxt_layout);
		final ImageView map = (ImageView) d.findViewById(R.id.iv_addrimg);
		// Six children in the body, with the map and the body's third and fifth children showing
		// drawables not made from a resource, mean the images are in.
		runUntil(new Condition() {
			public boolean met() {
				return body.getChildCount() == 6 && map.getDrawable() != null && res(map) == -1
						&& res(body.getChildAt(2)) == -1 && res(body.getChildAt(4)) == -1;
			}
		});
		// The two image children add no text, so six children give four texts.
		assertEquals("[一碗三十年的双皮奶, 南信牛奶甜品专家，荔湾区里值得专门去一趟。, 南信牛奶甜品专家的招牌, 店里的样子]", texts(body).toString());
		assertEquals("1", text(d, R.id.hot_num));
		assertEquals("20", text(d, R.id.people_money));
		assertEquals("[南信牛奶甜品专家, 广州市荔湾区南信牛奶甜品专家, 020-81234567, 10:00-23:30][大众点评 , 100, 有团购, 美团 , 0, 无团购]",
				texts(d.findViewById(R.id.info3)).toString() + texts(d.findViewById(R.id.info4)));
		assertEquals(5, ((ViewGroup) d.findViewById(R.id.dazhong_xing_layout)).getChildCount());
		// The like count and the row of liker avatars must both match the server's favourites of
		// item 1001.
		int likers = favourites(null, "1001");
		assertEquals("" + likers, text(d, R.id.tv_like_num));
		assertEquals(likers, ((ViewGroup) d.findViewById(R.id.like_people_layout)).getChildCount());
		assertEquals("老字号", text(d, R.id.tv_from));
	}

	@Test
	public void favouriteFromHomeAndUnfavouriteFromDetailsReachEveryScreen() {
		login();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		final ListView home = (ListView) main.findViewById(R.id.pull_lv);
		waitForRows(home, 3);
		final String count = text(home, "花城广场的灯光秀", R.id.tv_like_num);
		// Visiting the My tab first loads its list, which must hold all of user 10001's favourites
		// before the heart on the home row is tapped.
		main.findViewById(R.id.menu_my).performClick();
		ShadowLooper.idleMainLooper();
		final ListView my = (ListView) main.findViewById(R.id.collection_lv);
		waitForRows(my, favourites("10001", null));
		main.findViewById(R.id.menu_homepage).performClick();
		ShadowLooper.idleMainLooper();
		row(home, "花城广场的灯光秀").findViewById(R.id.view_like).performClick();
		runUntil(new Condition() {
			public boolean met() {
				// The home row's count must rise by one, "3" to "4" say.
				return text(home, "花城广场的灯光秀", R.id.tv_like_num).equals("" + (Integer.parseInt(count) + 1));
			}
		});
		assertEquals(1, favourites("10001", "1022"));
		assertEquals(R.drawable.like_icon, res(row(home, "花城广场的灯光秀").findViewById(R.id.iv_like)));
		main.findViewById(R.id.menu_my).performClick();
		// Switching back to My must bring the new favourite into its list.
		runUntil(new Condition() {
			public boolean met() {
				return texts(my).contains("花城广场的灯光秀");
			}
		});

		click(my, "1022");
		final ImageView heart = (ImageView) next(DetailsActivity.class).findViewById(R.id.iv_like);
		runUntil(new Condition() {
			public boolean met() {
				return res(heart) == R.drawable.like_icon;
			}
		});
		// Unliking from the details: the server loses the favourite, and the My list must drop it
		// with no wait.
		heart.performClick();
		runUntil(new Condition() {
			public boolean met() {
				return res(heart) == R.drawable.details_like;
			}
		});
		assertEquals(0, favourites("10001", "1022"));
		assertFalse(texts(my).contains("花城广场的灯光秀"));
		main.findViewById(R.id.menu_homepage).performClick();
		// After a pause and resume of MainActivity, home must show the item unliked, with its
		// count back at the value read before the like.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.like_icon_no, res(row(home, "花城广场的灯光秀").findViewById(R.id.iv_like)));
		assertEquals(count, text(home, "花城广场的灯光秀", R.id.tv_like_num));
	}

	@Test
	public void anUpwardDragHidesTheTopBarOfItsOwnScreenWithAnotherOpen() {
		DetailsActivity first = details("1001", 1, 1);
		DetailsActivity second = details("1002", 1, 1);
		View content = first.findViewById(R.id.sv_content);
		// A touch down at y 600 moving to y 300 is a 300-pixel upward drag on the older of the two
		// open details screens.
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		Bitmap frame = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		// Ten 50 ms steps, 500 ms in all, each followed by drawing the first window, so both the
		// looper's timed work and work driven by drawing get to run.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			first.getWindow().getDecorView().draw(new Canvas(frame));
		}
		assertEquals(View.GONE, first.findViewById(R.id.rl_top).getVisibility());
		// The second screen's top bar stays visible: the drag acts only on its own screen.
		assertEquals(View.VISIBLE, second.findViewById(R.id.rl_top).getVisibility());
	}

	@Test
	public void aLoggedOutHeartGoesToLogin() {
		DetailsActivity d = details("1002", 1, 1);
		int before = favourites(null, null);
		d.findViewById(R.id.iv_like).performClick();
		// With nobody logged in, the heart starts LoginActivity for a result with request code 5
		// and adds no favourite.
		ShadowActivity.IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(5, login.requestCode);
		assertEquals(before, favourites(null, null));
	}

	@Test
	public void shareToWechatMomentsAndWeiboWithATipForEachOutcome() {
		// Platform.share reads these properties: WechatMoments shares end in onCancel, SinaWeibo
		// shares in onError, and any other platform in onComplete.
		System.setProperty("talreno.share.cancel", "WechatMoments");
		System.setProperty("talreno.share.error", "SinaWeibo");
		DetailsActivity d = details("1001", 1, 1);
		View menu = d.findViewById(R.id.layout_wai);
		d.findViewById(R.id.iv_share).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("分享成功", tipAfter(d.findViewById(R.id.iv_wx)));
		assertEquals(View.GONE, menu.getVisibility());

		d.findViewById(R.id.iv_share).performClick();
		d.findViewById(R.id.iv_qq).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog must close with no newer dialog after it, so this share shows no
		// tip.
		runUntil(new Condition() {
			public boolean met() {
				return !progress.isShowing();
			}
		});
		assertSame(progress, ShadowDialog.getLatestDialog());

		d.findViewById(R.id.iv_wb).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		// The edit dialog is prefilled with the item's title; its ok ends in the share_failed tip
		// and closes the dialog.
		assertEquals("一碗三十年的双皮奶", ((TextView) edit.findViewById(R.id.et_wbtxt)).getText().toString());
		assertEquals(d.getString(R.string.share_failed), tipAfter(edit.findViewById(R.id.tv_ok)));
		assertFalse(edit.isShowing());
	}

	@Test
	public void callTheShop() {
		DetailsActivity d = details("1001", 1, 1);
		d.findViewById(R.id.tv_phone).performClick();
		// The phone tap opens a popup whose first button carries the shop's number and dials it
		// with ACTION_CALL.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("020-81234567", ((TextView) menu.findViewById(R.id.btn0)).getText().toString());
		menu.findViewById(R.id.btn0).performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-81234567", call.getDataString());
	}

	@Test
	public void theShopOnTheMapWithItsMarkerPopupAndTheUsersPosition() {
		// The user's position set here must come out as 23.13, 113.26 in locationData.
		System.setProperty("talreno.location", "23.1300,113.2600");
		DetailsActivity d = details("1001", 1, 1);
		d.findViewById(R.id.tv_addr).performClick();
		final ShopOverlay map = next(ShopOverlay.class);
		runUntil(new Condition() {
			public boolean met() {
				// Two overlays must be on the map before marker 0 of the second one is tapped to
				// open the popup.
				return map.mapView.getOverlays().size() == 2;
			}
		});
		assertEquals(23.13, map.locationData.latitude, 1e-9);
		assertEquals(113.26, map.locationData.longitude, 1e-9);
		assertArrayEquals(new double[] { 23.1259, 113.2441 }, map.coordinates[0], 1e-9);
		((ShopOverlayItemizedOverlay) map.mapView.getOverlays().get(1)).onTap(0);
		assertEquals(Arrays.asList("南信牛奶甜品专家", "phone:020-81234567"), texts(map.popinfoView));
	}

	@Test
	public void aGroupBuyLinkOpensInTheAppsWebScreen() {
		DetailsActivity d = details("1001", 1, 1);
		// For this item the tv_mt_tuanguou tap starts nothing, while tv_dz_tuanguou opens InfoWeb
		// at the item's link.
		d.findViewById(R.id.tv_mt_tuanguou).performClick();
		assertNull(shadowOf(d).peekNextStartedActivity());
		d.findViewById(R.id.tv_dz_tuanguou).performClick();
		InfoWeb web = next(InfoWeb.class);
		assertEquals("大众点评", text(web, R.id.tv_title));
		assertEquals("http://dev.api.example/app/ext/dianping/1001", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void comeFromListsTheItemsOfTheSameSource() {
		DetailsActivity d = details("1013", 2, 2);
		assertEquals("文艺范", text(d, R.id.tv_from));
		d.findViewById(R.id.comefrom_view).performClick();
		TypeSearchActivity list = next(TypeSearchActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_lv)).getRefreshableView();
		waitForRows(rows, 5);
		String shown = "";
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
			shown += ((Goods) rows.getAdapter().getItem(i)).getPublishId() + " ";
		}
		// Order is checked too: the five items of the same source must come in exactly this
		// sequence.
		assertEquals("1019 1018 1013 1007 1004 ", shown);
	}

	@Test
	public void anotherUsersPageFromTheAuthorOrALiker() {
		DetailsActivity d = details("1004", 2, 2);
		d.findViewById(R.id.iv_userImg).performClick();
		final OtherUserCollect author = next(OtherUserCollect.class);
		// Item 1004's author is user 10002; the wait ends once both counts match, the server's
		// favourites and 8 publications.
		final int favs = favourites("10002", null);
		runUntil(new Condition() {
			public boolean met() {
				return text(author, R.id.tv_collect_num).equals("" + favs) && text(author, R.id.tv_publish_num).equals("8");
			}
		});
		assertEquals("校园达人", text(author, R.id.tv_tital));
		assertEquals(View.VISIBLE, author.findViewById(R.id.iv_daren_icon).getVisibility());
		assertEquals(user("10002", "nickname"), text(author, R.id.tv_userName));
		assertEquals(user("10002", "signature"), text(author, R.id.tv_userQianming));
		assertTrue(texts(author.findViewById(R.id.publish_lv)).contains("北京路上的手冲咖啡"));
		author.findViewById(R.id.collect_bar_1).findViewById(R.id.menu_collect).performClick();
		assertEquals(View.VISIBLE, author.findViewById(R.id.collection_lv).getVisibility());
		assertEquals(View.GONE, author.findViewById(R.id.publish_lv).getVisibility());

		// The last liker of item 1005 is user 10001, whose page must show only the favourites
		// list.
		ViewGroup likers = (ViewGroup) details("1005", 3, 1).findViewById(R.id.like_people_layout);
		likers.getChildAt(likers.getChildCount() - 1).performClick();
		final OtherUserCollect liker = next(OtherUserCollect.class);
		runUntil(new Condition() {
			public boolean met() {
				return texts(liker.findViewById(R.id.collection_lv)).contains("珠江夜游看小蛮腰");
			}
		});
		assertEquals("他的收藏", text(liker, R.id.tv_tital));
		assertEquals(user("10001", "nickname"), text(liker, R.id.tv_userName));
		assertEquals(View.GONE, liker.findViewById(R.id.collect_bar_1).getVisibility());
		assertEquals(View.GONE, liker.findViewById(R.id.publish_lv).getVisibility());
	}

	@Test
	public void theEditorsAvatarOpensThePersonaOfTheItemsType() {
		DetailsActivity d = details("1005", 3, 1);
		assertEquals(R.drawable.avatar_le, res(d.findViewById(R.id.iv_userImg)));
		d.findViewById(R.id.iv_userImg).performClick();
		assertEquals(R.drawable.jianjie3, res(next(TopicIntroduce.class).findViewById(R.id.iv_img)));
	}
}
