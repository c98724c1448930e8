package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talreno.activity.IntroduceActivity;
import com.talreno.activity.MainActivity;
import com.talreno.activity.StartActivity;
import com.talreno.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J2 the introduction on a first run, J1 a start with no saved login. */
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
	public void laterStartWithNoSavedLoginGoesStraightToMain() {
		new PreferenceStore(RuntimeEnvironment.getApplication()).putString("notFirst", "true");
		Activity main = startApp();
		assertTrue(main instanceof MainActivity);
		assertTrue(!MyApplication.getInstance().isLoggedIn());
	}
}
