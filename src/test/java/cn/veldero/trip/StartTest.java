/*
 * Checks the app's start path against the server started for each test. It covers the manifest's
 * launcher intent, the launch screen finishing, whether the guide shows, and which fragment each
 * bottom tab puts in the tab container. next pops the most recently started intent, so each screen
 * of a flow must be followed in order; ScreenTestBase.next delegates to it.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.GuideActivity2;
import cn.veldero.trip.activity.LaunchActivity;
import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.SubjectListActivity;
import cn.veldero.trip.activity.fragment.HomeFragment;
import cn.veldero.trip.activity.fragment.TripsFragment;
import cn.veldero.trip.activity.fragment.UnLoginFragment;
import cn.veldero.trip.activity.fragment.UserProfileFragment;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.OneStepApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start as the start runner takes it: the manifest's Application, its launcher activity
 * (LaunchActivity), the redirect after the launch image, and the main tabs.
 */
public class StartTest extends ServerTestBase {

	/** Starts the manifest's launcher activity and lets the launch image's second pass. */
	static LaunchActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof OneStepApplication);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher must be LaunchActivity, and the same intent is reused so the
		// activity gets what a launcher would send.
		assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
		idle();
		// After about two seconds of looper time the launch screen has redirected and finished; a
		// launch screen still showing fails here.
		assertTrue(launch.isFinishing());
		return launch;
	}

	/** The activity that was started last, of this type, shown. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Checks that the popped intent names the expected screen; if nothing was started the
		// intent is null and this line throws, failing the test.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Lets time pass on the main looper while the server's answers come in. */
	static void idle() throws InterruptedException {
		// Twenty steps of 100 ms move the main looper two seconds forward, while the 50 ms real
		// sleeps, one second in all, give background threads time to post their results.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	static Object tabContent(MainTabActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.layout_tab_content);
	}

	@Test
	public void guideShowsOnceThenTheHomeTabShowsTheServersSubjects() throws Exception {
		// Setting the guide flag to false makes this launch send the user to the guide first.
		AppPreferences.putBoolean(LaunchActivity.getGuideKey(), false);
		launch();
		GuideActivity2 guide = next(GuideActivity2.class);
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(guide.isFinishing());
		MainTabActivity main = next(MainTabActivity.class);

		assertTrue(tabContent(main) instanceof HomeFragment);
		ListView list = (ListView) main.findViewById(android.R.id.list);
		ListAdapter rows = list.getAdapter();
		// The wrapped adapter counts only the subjects, two, without the list's header views.
		assertEquals(2, ((HeaderViewListAdapter) rows).getWrappedAdapter().getCount());
		View first = rows.getView(list.getHeaderViewsCount(), null, list);
		assertEquals("日本赏樱季", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
		// the first subject (type 3) opens its list of products
		ScreenTestBase.tapRow(list, 0);
		assertEquals(2, ScreenTestBase.rowCount(ScreenTestBase.list(next(SubjectListActivity.class))));

		// The second launch goes straight to the main tabs, showing the guide flag was saved the
		// first time.
		launch();
		next(MainTabActivity.class);
	}

	@Test
	public void eachTabShowsItsPageAndTheMessageTabAsksForLogin() throws Exception {
		// With the guide flag set and no logged-in user, the launch leads straight to the main
		// tabs and tab3 has no user to show.
		AppPreferences.putBoolean(LaunchActivity.getGuideKey(), true);
		AppPreferences.clearLoginUser();
		launch();
		MainTabActivity main = next(MainTabActivity.class);

		// Tabs are visited in the order 2, 4, 1, 3, and each click is followed by idle so the
		// fragment transaction commits before the container is read.
		main.findViewById(R.id.tab2).performClick();
		idle();
		assertTrue(tabContent(main) instanceof TripsFragment);
		main.findViewById(R.id.tab4).performClick();
		idle();
		assertTrue(tabContent(main) instanceof UserProfileFragment);
		main.findViewById(R.id.tab1).performClick();
		idle();
		assertTrue(tabContent(main) instanceof HomeFragment);
		main.findViewById(R.id.tab3).performClick();
		idle();
		assertTrue(tabContent(main) instanceof UnLoginFragment);
		assertTrue(main.findViewById(R.id.tab3).isSelected());

		main.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
