package com.talreno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shared by the tests and the start: the replacement server, and the main looper run as a device runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	public interface Condition {
		boolean met();
	}

	/** Runs the main looper, with the clock, until the condition holds (the server answers on other threads). */
	public static void runUntil(Condition condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The latest tip's text, once it has closed (its own thread closes it: a test that ends first upsets the next). */
	static String tip() {
		final Dialog tip = ShadowDialog.getLatestDialog();
		runUntil(new Condition() {
			public boolean met() {
				return !tip.isShowing();
			}
		});
		return ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString();
	}

	/** Launches the activity that the app last asked for, as Android would. */
	public static Activity launchNext() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** Stands in for the device's media store: the file paths of the rows inserted, answered one by its id or all. */
	public static class MediaStoreProvider extends ContentProvider {
		final List<String> paths = new ArrayList<String>();

		public boolean onCreate() {
			return true;
		}

		/** Platform calls, such as the scan of a camera's output file: answered with a row's uri. */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 0));
			return out;
		}

		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(Media.DATA));
			return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, paths.size() - 1);
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Media.DATA });
			String id = uri.getLastPathSegment();
			for (int i = 0; i < paths.size(); i++) {
				if (!id.matches("\\d+") || Integer.parseInt(id) == i) {
					cursor.addRow(new Object[] { paths.get(i) });
				}
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A new, empty media store in place of the device's. */
	public static void setUpMediaStore() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** An image file added to the media store, as the device's scanner adds it: answers its uri. */
	public static Uri addImage(String path) {
		ContentValues row = new ContentValues();
		row.put(Media.DATA, path);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
	}

	/** A slow drag from right to left, released without a fling. */
	static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		int w = view.getWidth();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 100, 0));
		// Robolectric draws no frames by itself: draw them, so that the page snaps as on a device
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			view.getRootView().draw(new Canvas(frame));
		}
	}
}
