package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tripserver.TripServer;

/**
 * The job tests: a user's job through the screens as the app joins them (buttons and listeners,
 * api, the stand-in trip server, what the screen shows or starts), with the seeded user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	TripServer server;

	@Before
	public void startServer() throws Exception {
		server = TripServer.start(0);
		ScreensOpenTest.logIn();
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ScreensOpenTest.idle();
		return activity;
	}

	/** The screen started last, checked to be of this type, opened. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		return StartTest.next(type);
	}

	/** The name of the screen started last (null: none). */
	static String started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Taps the view and lets the server's answer come in. */
	static void tap(Activity activity, int id) throws Exception {
		View view = activity.findViewById(id);
		assertTrue("no view " + activity.getResources().getResourceEntryName(id), view.performClick());
		ScreensOpenTest.idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps row i of the list as a user does (the list's own header rows counted). */
	static void tapRow(AdapterView<?> list, int i) throws Exception {
		ListAdapter rows = (ListAdapter) list.getAdapter();
		View row = rows.getView(i, null, list);
		list.performItemClick(row, i, rows.getItemId(i));
		ScreensOpenTest.idle();
	}

	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static void assertStarted(Class<?> type) {
		assertEquals(type.getName(), started());
	}
}
