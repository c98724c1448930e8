/*
 * Tests the browsing screens against the StubServer data: the home feed, the city picker, classify
 * and themes, keyword search, the strategy tab and the main tabs. openMain builds MainActivity
 * from the intent IntentLauncher.startMain produces, and login drives the real login screen and
 * passes its result back to the paused main screen. drag and settle send touch events and then run
 * the looper, so pull-to-refresh, paging and bar hiding react as on a device. Row counts exclude
 * header and footer views. Tests that change StubServer lists or items put them back in finally
 * blocks, and newProcess resets static UI state before and after each test.
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talreno.activity.LoginActivity;
import com.talreno.activity.MainActivity;
import com.talreno.activity.ThemeActivity;
import com.talreno.fragment.HomeFragment;
import com.talreno.fragment.StrategyFragment;
import com.talreno.model.Goods;
import com.talreno.model.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** The home feed, city, classify, themes, keyword search, strategy, tabs and location. */
public class BrowseJobsTest extends AppTestBase {

	/** A new process starts with these; other tests may leave them changed. */
	@Before
	@After
	public void newProcess() {
		System.clearProperty("talreno.location");
		MainActivity.bottomBarVisible = true;
		HomeFragment.pendingRefreshMode = 3;
		StrategyFragment.listState = 3;
	}

	/** The main screen, started the way StartActivity hands over. */
	static ActivityController<MainActivity> openMain() {
		// A bare Activity serves only as the context from which startMain starts the main screen;
		// the intent it started is taken from the shadow application, so any extras startMain adds
		// reach MainActivity.
		IntentLauncher.startMain(Robolectric.buildActivity(Activity.class).setup().get());
		return Robolectric.buildActivity(MainActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
	}

	/** Logs in as 13800138001 from the My tab; the login's result lands on the main screen. */
	static void login(ActivityController<MainActivity> controller) {
		MainActivity main = controller.get();
		main.findViewById(R.id.menu_my).performClick();
		// The main screen is paused before the login activity is built, as Android pauses the
		// caller, and resumed only after the result has been delivered.
		controller.pause();
		final Activity login = launchNext();
		((EditText) login.findViewById(R.id.et_phone)).setText("13800138001");
		((EditText) login.findViewById(R.id.et_paw)).setText("abc123");
		login.findViewById(R.id.btn_login).performClick();
		runUntil(new Condition() {
			public boolean met() {
				return login.isFinishing();
			}
		});
		// Robolectric does not carry an activity result back by itself, so the login's result code
		// is handed to the main screen here, before it resumes.
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
		controller.resume();
	}

	/** A finger drag in 15 px steps. */
	static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		// Counts the 15 px steps, rounded down; for example, a drag from 380 to 20 covers 360 px
		// and gives 24 moves 50 ms apart. A drag shorter than 15 px gets no moves, only a down and
		// an up event.
		int steps = Math.abs(toY - fromY) / 15;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= steps; i++) {
			// Integer interpolation lands exactly on toY at the last step, where i equals steps.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / steps, 0));
		}
		// The up event comes 500 ms after the last move, so the release is slow and the list does
		// not fling on.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 500, MotionEvent.ACTION_UP, 100, toY, 0));
		settle();
	}

	static void dragUp(View view) {
		// Moves the finger from 20 px above the bottom to 20 px below the top, which scrolls the
		// list toward its end.
		drag(view, view.getHeight() - 20, 20);
	}

	static void settle() {
		// Runs the looper for about 600 ms of wall time, so animations and callbacks started by a
		// drag run before the test inspects the views.
		final long end = System.currentTimeMillis() + 600;
		runUntil(new Condition() {
			public boolean met() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	static int rowCount(ListView list) {
		// For example, 11 items with one header and one footer give an adapter count of 13 and a
		// row count of 11.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the list holds that many rows of its adapter's own. */
	static void waitCount(final ListView list, final int count) {
		runUntil(new Condition() {
			public boolean met() {
				return rowCount(list) == count;
			}
		});
	}

	/** Drags the list up, a few times at most, until its next page starts to load; then waits for that many rows. */
	static void pullNextPage(View pull, ListView list, int count) {
		int before = rowCount(list);
		// Stops dragging as soon as the row count changes, meaning the next page has started to
		// arrive, or after five drags; waitCount then times out if the page never reaches count.
		for (int i = 0; i < 5 && rowCount(list) == before; i++) {
			dragUp(pull);
		}
		waitCount(list, count);
	}

	/** Titles of the loaded items whose heart is on. */
	static Set<String> likedItems(ListView list) {
		Set<String> out = new HashSet<String>();
		// Reads the adapter's data rather than its views, so items scrolled off screen count too;
		// items that are not Goods are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Goods && ((Goods) item).isFavourite()) {
				out.add(((Goods) item).getTitle());
			}
		}
		return out;
	}

	static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_lv)).getRefreshableView();
	}

	/** The view of the adapter's own row i. */
	static View row(ListView list, int i) {
		// The list's children are only its visible views, so the adapter row is shifted by the
		// header count and by the first visible position; a row off screen gives null.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Titles of the shown rows whose heart is on. */
	static Set<String> hearts(ListView list) {
		Set<String> out = new HashSet<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView like = (ImageView) list.getChildAt(i).findViewById(R.id.iv_like);
			// A heart counts as on when its drawable was created from like_icon; children without
			// iv_like are skipped.
			if (like != null && shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like_icon) {
				out.add(text(list.getChildAt(i), R.id.tv_item_title));
			}
		}
		return out;
	}

	/** Titles of the items that user 10001 favours on the server. */
	static Set<String> favouredTitles() {
		Set<String> out = new HashSet<String>();
		synchronized (StubServer.class) {
			for (Map<String, String> f : StubServer.favourites) {
				for (Map<String, String> it : StubServer.items) {
					// Joins the server's favourites for uid 10001, the account login() signs in
					// as, to items by publishid.
					if (f.get("uid").equals("10001") && it.get("publishid").equals(f.get("publishid"))) {
						out.add(it.get("title"));
					}
				}
			}
		}
		return out;
	}

	static void setNetwork(NetworkInfo info) {
		// Passing null makes the connectivity manager report no active network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void homeFeedPagesUnderDayHeadersWithHearts() {
		ActivityController<MainActivity> controller = openMain();
		final MainActivity main = controller.get();
		final ListView list = (ListView) main.findViewById(R.id.pull_lv);
		waitCount(list, 11);
		// The first texts are a day header followed by the first item's fields; a logged-out feed
		// shows no hearts.
		assertEquals(Arrays.asList("4", "24", "星期五", "0", "糖水铺的姜撞奶", "百花甜品  越秀区"), texts(list).subList(0, 6));
		assertTrue(hearts(list).isEmpty());

		login(controller);
		main.findViewById(R.id.menu_homepage).performClick();
		assertEquals("广州", text(main.getWindow().getDecorView(), R.id.tv_city));
		// After login the feed reloads with favourites, so the test waits until at least one
		// loaded item is a favourite.
		runUntil(new Condition() {
			public boolean met() {
				return !likedItems(list).isEmpty();
			}
		});
		Set<String> liked = new HashSet<String>(hearts(list));
		// Scrolls half a screen at a time, at most 40 times, until the last position is shown.
		// Waiting for the loading text to go lets each next page arrive, and the hearts of every
		// visible set are collected on the way.
		for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(list, list.getHeight() - 20, list.getHeight() / 2 - 20);
			runUntil(new Condition() {
				public boolean met() {
					return !texts(list).contains("正在加载...");
				}
			});
			liked.addAll(hearts(list));
		}
		assertTrue(texts(list).contains("已加载全部"));
		// Every server favourite of user 10001 must have shown a heart, and nothing else may have.
		assertEquals(favouredTitles(), liked);
		// 22 + 7 is two pages of 11 followed by a short last page of 7, after which the footer
		// reports that everything is loaded.
		waitCount(list, 22 + 7);

		list.setSelection(0);
		settle();
		// From the top, a downward drag of 380 px pulls to refresh, which replaces the list with
		// the first page of 11.
		drag(list, 20, 400);
		waitCount(list, 11);
	}

	@Test
	public void cityPickedIsShownAndKeptAtNextStart() {
		ActivityController<MainActivity> controller = openMain();
		TextView label = (TextView) controller.get().findViewById(R.id.tv_city);
		assertEquals("广州", label.getText().toString());
		label.performClick();
		controller.pause();
		final Activity city = launchNext();
		final GridView grid = (GridView) city.findViewById(R.id.gridView);
		runUntil(new Condition() {
			public boolean met() {
				// Waits for the grid's five city tiles; the texts asserted next also include the
				// title and a trailing tile outside those five.
				return grid.getChildCount() == 5;
			}
		});
		assertEquals(Arrays.asList("城市", "广州", "深圳", "佛山", "珠海", "待续"), texts(city.getWindow().getDecorView()));
		// Child 1 is the second city in the grid; tapping it saves the choice and shows a dialog
		// before the screen finishes.
		grid.getChildAt(1).findViewById(R.id.iv_img_clickview).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
		runUntil(new Condition() {
			public boolean met() {
				return city.isFinishing();
			}
		});
		controller.resume();
		assertEquals("深圳", label.getText().toString());
		// The next start: a new process with a new user profile.
		MyApplication.getInstance().setUserInfo(new Profile());
		// After a fresh profile, a new main screen still shows the picked city, so the choice was
		// stored outside the profile object.
		assertEquals("深圳", text(openMain().get().getWindow().getDecorView(), R.id.tv_city));
	}

	@Test
	public void classifyOpensTypeAreaAndNearbyLists() {
		// Sets the position the nearby list measures distances from; newProcess clears it again
		// afterwards.
		System.setProperty("talreno.location", "23.1290,113.2630");
		MainActivity main = openMain().get();
		main.findViewById(R.id.iv_search).performClick();
		final Activity classify = launchNext();
		final ViewGroup types = (ViewGroup) classify.findViewById(R.id.type_layout);
		final ViewGroup areas = (ViewGroup) classify.findViewById(R.id.addr_layout);
		final ViewGroup themes = (ViewGroup) classify.findViewById(R.id.theme_layout);
		runUntil(new Condition() {
			public boolean met() {
				// The product is positive only once all three groups have children.
				return types.getChildCount() * areas.getChildCount() * themes.getChildCount() > 0;
			}
		});
		assertEquals(Arrays.asList("吃", "喝", "乐", "行", "摄", "听", "看", "活动"), texts(types));
		assertEquals(Arrays.asList("附近", "荔湾区", "越秀区", "海珠区", "天河区", "白云区", "番禺区", "黄埔区"), texts(areas));
		assertEquals(Arrays.asList("老字号", "甜品控", "文艺范", "夜生活", "亲子游"), texts(themes));
		final ImageView banner = (ImageView) themes.getChildAt(0).findViewById(R.id.iv_theme);
		runUntil(new Condition() {
			public boolean met() {
				return banner.getDrawable() != null;
			}
		});
		View ok = classify.findViewById(R.id.btn_ok);
		// OK stays invisible until a type and an area are both chosen.
		assertEquals(View.INVISIBLE, ok.getVisibility());
		types.getChildAt(0).performClick();
		areas.getChildAt(1).performClick();
		ok.performClick();
		Activity found = launchNext();
		ListView rows = list(found);
		// The first type in the second area matches two items.
		waitCount(rows, 2);
		assertEquals(Arrays.asList("吃·荔湾区", "0", "西关早茶一盅两件", "陶陶居  荔湾区"), texts(found.getWindow().getDecorView()).subList(0, 4));
		assertEquals("一碗三十年的双皮奶", text(row(rows, 1), R.id.tv_item_title));

		types.getChildAt(0).performClick();
		areas.getChildAt(1).performClick();
		// Tapping the same type and area again deselects both and hides OK; choosing the first
		// area, nearby, is enough to show it again.
		assertEquals(View.INVISIBLE, ok.getVisibility());
		areas.getChildAt(0).performClick();
		ok.performClick();
		Activity nearby = launchNext();
		rows = list(nearby);
		waitCount(rows, 8);
		assertEquals("附近", text(nearby.getWindow().getDecorView(), R.id.tv_tital));
		// Each nearby row shows the distance from the set location after the place name.
		assertEquals("二沙岛  0.1 km", text(row(rows, 0), R.id.tv_item_address));
		assertEquals("黄振龙凉茶  0.8 km", text(row(rows, 1), R.id.tv_item_address));
		View pull = nearby.findViewById(R.id.pull_lv);
		// The nearby list comes in pages of 8, so the second page brings it to 16.
		pullNextPage(pull, rows, 16);

		// a second visit draws the banner from the memory cache at once
		main.findViewById(R.id.iv_search).performClick();
		final ViewGroup again = (ViewGroup) launchNext().findViewById(R.id.theme_layout);
		runUntil(new Condition() {
			public boolean met() {
				return again.getChildCount() > 0;
			}
		});
		// The banner is checked as soon as the tiles exist, with no wait for it to load.
		assertTrue(((ImageView) again.getChildAt(0).findViewById(R.id.iv_theme)).getDrawable() != null);
	}

	@Test
	public void themeGridOpensThemeItems() {
		MainActivity main = openMain().get();
		main.findViewById(R.id.iv_search).performClick();
		Activity classify = launchNext();
		classify.findViewById(R.id.theme_all).performClick();
		Activity theme = launchNext();
		ListView grid = list(theme);
		waitCount(grid, 4);
		assertEquals(Arrays.asList("全部主题", "老字号", "甜品控", "文艺范", "夜生活", "亲子游", "周末去哪", "雨天好去处"),
				texts(theme.getWindow().getDecorView()));
		// The theme list can only be pulled from the start, to refresh; it has no paging from the
		// end.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView) theme.findViewById(R.id.pull_lv)).getMode());
		// Seven themes in rows of two give 4 rows, the last holding one tile; item_view2 of row 0
		// is the second theme.
		row(grid, 0).findViewById(R.id.item_view2).performClick();
		Activity items = launchNext();
		waitCount(list(items), 3);
		assertEquals(Arrays.asList("甜品控", "0", "糖水铺的姜撞奶"), texts(items.getWindow().getDecorView()).subList(0, 3));
	}

	@Test
	public void oneThemeShowsOneTile() {
		List<Map<String, String>> seeded;
		synchronized (StubServer.class) {
			// Iterating this copy lets themes be removed from the live list without breaking the
			// loop, and the same copy restores the list in finally.
			seeded = new ArrayList<Map<String, String>>(StubServer.categories);
			for (Map<String, String> c : seeded) {
				if (c.get("type").equals("theme") && !c.get("title").equals("老字号")) {
					StubServer.categories.remove(c);
				}
			}
		}
		try {
			Activity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
			ListView grid = list(theme);
			waitCount(grid, 1);
			settle();
			// With a single theme, the only row's second tile is invisible and its first tile
			// opens that theme.
			assertEquals(View.INVISIBLE, row(grid, 0).findViewById(R.id.item_view2).getVisibility());
			row(grid, 0).findViewById(R.id.item_view1).performClick();
			Activity items = launchNext();
			assertEquals("老字号", text(items.getWindow().getDecorView(), R.id.tv_tital));
		} finally {
			synchronized (StubServer.class) {
				StubServer.categories.clear();
				StubServer.categories.addAll(seeded);
			}
		}
	}

	@Test
	public void keywordSearchSuggestsFindsPagesCancelsAndClears() {
		MainActivity main = openMain().get();
		main.findViewById(R.id.iv_search).performClick();
		launchNext().findViewById(R.id.search_by_keywork).performClick();
		final Activity search = launchNext();
		final ListView hot = (ListView) search.findViewById(R.id.lv_search_hot);
		runUntil(new Condition() {
			public boolean met() {
				return hot.getAdapter().getCount() > 0;
			}
		});
		assertTrue(texts(hot).containsAll(Arrays.asList("早茶", "火锅", "双皮奶")));
		search.findViewById(R.id.tv_search).performClick();
		// Searching with an empty box is refused at once with a toast.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		EditText input = (EditText) search.findViewById(R.id.et_keywork);
		final ListView tips = (ListView) search.findViewById(R.id.lv_search_tip);
		input.setText("咖");
		runUntil(new Condition() {
			public boolean met() {
				return tips.getAdapter().getCount() > 0;
			}
		});
		assertEquals(Arrays.asList("咖啡", "北京路上的手冲咖啡"), texts(tips));
		input.append("啡");
		// Checked right away, before any new suggestions could arrive, so the two earlier ones are
		// still listed.
		assertEquals(2, tips.getAdapter().getCount());
		search.findViewById(R.id.iv_clear).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(0, tips.getAdapter().getCount());

		// A one-character keyword matches many titles: 8 rows on the first page and 10 in all.
		input.setText("的");
		search.findViewById(R.id.tv_search).performClick();
		ListView results = list(search);
		waitCount(results, 8);
		// While results are shown, the search button becomes a cancel button.
		assertEquals("取消", text(search.getWindow().getDecorView(), R.id.tv_search));
		assertEquals("糖水铺的姜撞奶", text(row(results, 0), R.id.tv_item_title));
		View pull = search.findViewById(R.id.pull_lv);
		pullNextPage(pull, results, 10);
		// Cancelling clears the box, hides the results and brings back the suggestion panel.
		search.findViewById(R.id.tv_search).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, pull.getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.content_search_tip).getVisibility());
	}

	@Test
	public void strategyTabPagesRetriesAndReloadsAfterLogin() {
		// Marks items 1020 and 1022 as strategy so the tab runs past its first page of 8; finally
		// puts their flag back to "0".
		List<Map<String, String>> flipped = new ArrayList<Map<String, String>>();
		synchronized (StubServer.class) {
			for (Map<String, String> it : StubServer.items) {
				if (it.get("publishid").equals("1020") || it.get("publishid").equals("1022")) {
					it.put("strategy", "1");
					flipped.add(it);
				}
			}
		}
		try {
			ActivityController<MainActivity> controller = openMain();
			MainActivity main = controller.get();
			// The real network info is saved so it can be restored before the retry.
			NetworkInfo network = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// With no network, opening the tab shows the no-network toast and the failed-load view
			// with its retry button.
			setNetwork(null);
			main.findViewById(R.id.menu_strategy).performClick();
			settle();
			View tab = main.getSupportFragmentManager().findFragmentByTag(StrategyFragment.TAG).getView();
			assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
			assertTrue(texts(tab.findViewById(R.id.loadView)).contains("获取数据失败..."));
			setNetwork(network);
			tab.findViewById(R.id.tv_load_again).performClick();
			final ListView rows = ((PullToRefreshListView) tab.findViewById(R.id.pull_lv)).getRefreshableView();
			waitCount(rows, 8);
			assertTrue(texts(rows).containsAll(Arrays.asList("糖水铺的姜撞奶", "百花甜品  越秀区")));
			assertTrue(hearts(rows).isEmpty());
			View pull = tab.findViewById(R.id.pull_lv);
			pullNextPage(pull, rows, 9);
			rows.setSelection(0);
			settle();
			// Pulling down from the top refreshes the tab back to its first page of 8.
			drag(pull, 20, 400);
			waitCount(rows, 8);

			login(controller);
			main.findViewById(R.id.menu_strategy).performClick();
			runUntil(new Condition() {
				public boolean met() {
					return !likedItems(rows).isEmpty();
				}
			});
			// Any heart shown after login must belong to one of user 10001's favourites on the
			// server.
			assertTrue(favouredTitles().containsAll(likedItems(rows)));
		} finally {
			synchronized (StubServer.class) {
				for (Map<String, String> it : flipped) {
					it.put("strategy", "0");
				}
			}
		}
	}

	@Test
	public void tabsBarsAndDoubleBackExit() {
		final MainActivity main = openMain().get();
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_strategy)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
		final ListView home = (ListView) main.findViewById(R.id.pull_lv);
		waitCount(home, 11);
		main.findViewById(R.id.menu_strategy).performClick();
		settle();
		// The publish button appears on the strategy tab and is gone again on the home tab.
		assertTrue(texts(main.getWindow().getDecorView()).contains("我要发布"));
		main.findViewById(R.id.menu_homepage).performClick();
		settle();
		assertFalse(texts(main.getWindow().getDecorView()).contains("我要发布"));
		// While logged out, the My tab opens the login screen instead of switching tabs.
		main.findViewById(R.id.menu_my).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		View bottom = main.findViewById(R.id.ll_bottom);
		View top = main.findViewById(R.id.rl_top);
		// Dragging the feed up hides both the top and bottom bars, and dragging it down shows them
		// again.
		dragUp(home);
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.GONE, top.getVisibility());
		drag(home, 20, home.getHeight() - 20);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and shows a toast asking for a second press, without
		// finishing the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		final int[] status = { -1 };
		// The second back press should exit the process. This manager's checkExit records the
		// status and throws instead, and its empty checkPermission allows every other check,
		// including removing the manager afterwards.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		// The exit status must be 0.
		assertEquals(0, status[0]);
	}
}
