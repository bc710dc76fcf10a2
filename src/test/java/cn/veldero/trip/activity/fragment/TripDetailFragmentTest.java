/*
 * Opens the trip detail screen on the example trip under Robolectric and checks its day tabs. It
 * then clicks a day tab and looks for item titles in the view of the day fragment that the click
 * shows. The main looper is idled after setup and again after the click, so posted work runs
 * before the views are read. The shows helper walks a view tree depth first, looking for an exact
 * text match.
 */
package cn.veldero.trip.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.trip.TripDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The example trip (import type 0, the row the trip list shows when the user has none) comes from
 * assets/example.txt: a preparation tab and one tab per day, each day listing its items.
 */
@RunWith(RobolectricTestRunner.class)
public class TripDetailFragmentTest {

	@Test
	public void exampleTripShowsItsDays() {
		Intent intent = new Intent().putExtra("trip_id", "4f75caf289a211e5839f00163e001998").putExtra("import_type", 0)
				.putExtra("pdu_id", "").putExtra("isFromPduDetail", false).putExtra("day_order", "");
		TripDetailActivity activity = Robolectric.buildActivity(TripDetailActivity.class, intent).setup().get();
		// Idling 100 ms of main-looper time lets posted or delayed work from setup run, so the tab
		// strip is filled before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// The scroll view's first child holds one TextView per tab. Index 0 is the preparation
		// tab, so three children mean two days and index 2 is the second day.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontal_scrollview)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("行前准备", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("第2天", ((TextView) tabs.getChildAt(2)).getText().toString());

		tabs.getChildAt(2).performClick();
		// Idling again lets the work started by the click run before the day fragment is looked
		// up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The tag "tag2" matches the clicked tab at index 2, and the fragment's getView() gives
		// the tree that shows searches.
		DayInfoFragment day = (DayInfoFragment) ((TripDetailFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.layout_trip_detail)).getChildFragmentManager().findFragmentByTag("tag2");
		assertTrue(shows(day.getView(), "清水寺"));
		assertTrue(shows(day.getView(), "东京-京都 新干线希望号"));
	}

	/**
	 * Returns true when the view, or any descendant, is a TextView whose whole text equals the
	 * target. A substring does not count, and a leaf that is not a TextView gives false.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
