/*
 * Tests which screen follows StartActivity: startApp waits until the start screen finishes and
 * returns the activity launched after it. On a first run that is the introduction, which finishes
 * on reaching its last page, launches MainActivity and stores notFirst as "true". With notFirst
 * already stored, MainActivity comes straight away with nobody logged in.
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talreno.activity.IntroduceActivity;
import com.talreno.activity.MainActivity;
import com.talreno.activity.StartActivity;
import com.talreno.utils.PreferenceStore;
import com.talreno.widget.MyScrollLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The introduction on a first run, a start with no saved login. */
public class StartJobsTest extends AppTestBase {
	static Activity startApp() {
		final Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		runUntil(new Condition() {
			public boolean met() {
				return start.isFinishing();
			}
		});
		return launchNext();
	}

	@Test
	public void firstRunShowsIntroductionAndSwipingReachesHome() {
		Activity intro = startApp();
		assertTrue(intro instanceof IntroduceActivity);
		// Two swipes leave the introduction open; only the third, which reaches its last page,
		// ends it.
		for (int i = 0; i < 2; i++) {
			swipeLeft(intro.findViewById(R.id.ScrollLayout));
			assertTrue("the intro ends on reaching its last page", !intro.isFinishing());
		}
		swipeLeft(intro.findViewById(R.id.ScrollLayout));
		assertTrue(intro.isFinishing());
		Activity main = launchNext();
		assertTrue(main instanceof MainActivity);
		assertTrue(main.findViewById(R.id.tv_city).isShown());
		assertEquals("true", new PreferenceStore(RuntimeEnvironment.getApplication()).getString("notFirst"));
	}

	@Test
	public void pagesBuiltInCodeAlsoEndOnTheLastPage() {
		Activity intro = startApp();
		// Pages made in code: with four children, three left swipes reach the last one, so the
		// ending must not depend on the inflated layout.
		MyScrollLayout pages = new MyScrollLayout(intro);
		for (int i = 0; i < 4; i++) {
			pages.addView(new View(intro));
		}
		intro.setContentView(pages);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 3; i++) {
			swipeLeft(pages);
		}
		assertTrue(intro.isFinishing());
		assertTrue(launchNext() instanceof MainActivity);
	}

	@Test
	public void laterStartWithNoSavedLoginGoesStraightToMain() {
		// Stored before StartActivity is built, so the start already sees a run that is not the
		// first.
		new PreferenceStore(RuntimeEnvironment.getApplication()).putString("notFirst", "true");
		Activity main = startApp();
		assertTrue(main instanceof MainActivity);
		assertTrue(!MyApplication.getInstance().isLoggedIn());
	}
}
