package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tripserver.TripServer;

/**
 * The job tests: a user's job through the screens as the app joins them (buttons and listeners,
 * api, the stand-in trip server, what the screen shows or starts), with the seeded user logged in.
 */
public abstract class ScreenTestBase extends ServerTestBase {

	@Before
	public void logIn() throws Exception {
		// JUnit runs ServerTestBase.startServer first, so the login has a server to answer it.
		ScreensOpenTest.logIn();
	}

	/** A table of the stand-in server's data, as it holds it now. */
	JsonArray table(String name) throws Exception {
		// db is private to TripServer and is read through reflection.
		Field db = TripServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return ((JsonObject) db.get(server)).getAsJsonArray(name);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// setup() runs create, start and resume. The idle lets the screen's first requests get
		// their answers.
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
		// getNextStartedActivity takes the intent off the queue, so each call sees the next start,
		// and a second call may return null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Forgets the screens started so far, so that next() sees what the coming action starts. */
	static void forgetStarted() {
		// Takes one started intent per call until the queue is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Taps the view and lets the server's answer come in. */
	static void tap(Activity activity, int id) throws Exception {
		forgetStarted();
		View view = activity.findViewById(id);
		// performClick returns false when the view has no click listener, and the message then
		// names the id.
		assertTrue("no view " + activity.getResources().getResourceEntryName(id), view.performClick());
		ScreensOpenTest.idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of the screen's pull-to-refresh list, once the load the screen started has come in. */
	static ListView list(Activity activity) throws Exception {
		ScreensOpenTest.idle();
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_listview)).getRefreshableView();
	}

	/** Taps row i (after the list's header rows) as a user does. */
	static void tapRow(AdapterView<?> list, int i) throws Exception {
		forgetStarted();
		// Header rows come first in adapter positions. Any other AdapterView counts as having
		// none.
		int position = (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0) + i;
		Adapter rows = list.getAdapter();
		list.performItemClick(rows.getView(position, null, list), position, rows.getItemId(position));
		ScreensOpenTest.idle();
	}

	/** The row view of data row i (after the header rows). */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** A link on the screen's web page: the command's address (js:// or xg:// and its JSON), as the page sends it. */
	static void pageLink(Activity activity, String address) throws Exception {
		forgetStarted();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		// The address goes straight to the page's WebViewClient, as a link tapped in the page
		// would.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address);
		ScreensOpenTest.idle();
	}

	/** The message of the app's last toast (its own toast view, ErrorHandler.showIconToast). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
	}

	static void until(BooleanSupplier done) throws Exception {
		// At most 50 rounds, each moving main-looper time by 100 ms and sleeping 20 ms for
		// background threads. That is 5 s of looper time before the assert fails.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static void assertStarted(Class<?> type) {
		assertEquals(type.getName(), started());
	}

	/** The number of data rows (without header and footer rows). */
	static int rowCount(ListView list) {
		// For example, 1 header, 3 data rows and 1 footer give a count of 5, which yields 3.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The screen it started for a result, opened with that intent; it returns its result to the caller. */
	static <T extends Activity> T openForResult(Activity caller, Class<T> type) throws Exception {
		// Takes the caller's last start for a result and fails if it is of another type.
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** The screen's result handed back to the screen that started it. */
	static void returnResult(Activity caller, Activity done) {
		// done.getIntent() is the intent that started the screen, which is how the caller's shadow
		// matches the result to its request.
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}
}
