/*
 * Runs the app from its start screen under Robolectric and asserts nothing. It loads saved
 * preferences into the "mosjoy_rmbex" file, builds StartActivity, waits for it to finish and takes
 * the activity that follows. It then lets that screen run, prints its texts, saves a PNG of it and
 * writes the preferences back, so each run resumes from the state the last one left.
 */
package com.talreno;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talreno.activity.IntroduceActivity;
import com.talreno.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

import android.content.SharedPreferences;
import android.content.Context;

/** The start: `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false` (not run by mvn test). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	static final File DATA = new File("target/start-prefs.properties");

	@Test
	public void start() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mosjoy_rmbex", Context.MODE_PRIVATE);
		Properties saved = new Properties();
		if (DATA.exists()) {
			saved.load(new FileInputStream(DATA));
		}
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : saved.stringPropertyNames()) {
			String value = saved.getProperty(key);
			// Strips the 8-character "boolean:" or the 7-character "string:" prefix written at the
			// end: "boolean:true" gives true and "string:abc" gives "abc".
			if (value.startsWith("boolean:")) {
				editor.putBoolean(key, Boolean.parseBoolean(value.substring(8)));
			} else {
				editor.putString(key, value.substring(7));
			}
		}
		editor.commit();

		Activity shown = Robolectric.buildActivity(StartActivity.class).setup().get();
		final Activity start = shown;
		runUntil(new Condition() {
			public boolean met() {
				return start.isFinishing();
			}
		});
		shown = launchNext();
		// Boolean.getBoolean reads a system property, so these swipes run only with
		// -Dstart.swipe=true; there are at most four, and they stop once the introduction
		// finishes.
		if (shown instanceof IntroduceActivity && Boolean.getBoolean("start.swipe")) {
			View pages = shown.findViewById(R.id.ScrollLayout);
			for (int i = 0; i < 4 && !shown.isFinishing(); i++) {
				swipeLeft(pages);
			}
			shown = launchNext();
		}
		// Wall-clock time: the app's threads and delayed work get three real seconds before the
		// capture.
		final long settled = System.currentTimeMillis() + 3000;
		runUntil(new Condition() {
			public boolean met() {
				return System.currentTimeMillis() > settled;
			}
		});
		View root = shown.getWindow().getDecorView();
		System.out.println("Shown: " + shown.getClass().getName());
		for (String text : texts(root)) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream png = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Screen saved as target/screen.png");

		Properties out = new Properties();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			// Only Boolean values get the boolean prefix; any other type, an int say, is saved as
			// text and restored as a String.
			out.setProperty(e.getKey(), (e.getValue() instanceof Boolean ? "boolean:" : "string:") + e.getValue());
		}
		out.store(new FileOutputStream(DATA), "the app's preferences, kept between starts");
	}
}
