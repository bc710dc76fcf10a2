/*
 * Drives one user job end to end: a place is collected into the first favourites folder from its
 * detail page's menu, then that folder, opened from the profile tab's grid, lists two favourites
 * with the new place second.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.detail.CommDetailActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.profile.CollectListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A place collected into a favourites folder from its page's menu; the folder, tapped on the
 * profile tab, then lists it with that folder's favourites only.
 */
public class FavouritesScreensTest extends ScreenTestBase {

	@Test
	public void collectAPlaceAndSeeItInTheFolder() throws Exception {
		POIDetailActivity place = open(POIDetailActivity.class, new Intent().putExtra("unit_id", "pl2").putExtra("poi_type", 4));
		tap(place, R.id.comm_btn_right);
		// getDeclaredField searches only the class that declares the field, so the lookup goes
		// through CommDetailActivity rather than the POIDetailActivity subclass, and setAccessible
		// lets the test read it whatever its access.
		Field popup = CommDetailActivity.class.getDeclaredField("popupWindow");
		popup.setAccessible(true);
		((PopupWindow) popup.get(place)).getContentView().findViewById(R.id.layout_collect).performClick();
		// Idling runs the work the click posted, so the folder dialog is showing before
		// getLatestDialog is read.
		ScreensOpenTest.idle();
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.user_collect_listview);
		tapRow(folders, 0);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		MainTabActivity main = open(MainTabActivity.class, new Intent());
		main.findViewById(R.id.tab4).performClick();
		ScreensOpenTest.idle();
		tapRow((AdapterView<?>) main.findViewById(R.id.gridView), 0);
		ListView collects = list(next(CollectListActivity.class));
		// Two data rows: the row at index 1 is the place just collected, so the folder held one
		// other favourite.
		assertEquals(2, rowCount(collects));
		assertEquals("筑地场外市场", ((TextView) row(collects, 1).findViewById(R.id.tv_title)).getText().toString());
	}
}
