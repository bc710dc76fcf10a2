/*
 * Drives the trip-planning screens under Robolectric. Each test opens a screen, fills grids,
 * fields and dialogs, follows the next started activity and checks either the UI or the rows the
 * server kept in tables such as custom_trips and sent_trip_files. Some tests change server tables
 * or static state before the first screen opens: the location that AMapLocationClient gives, or a
 * contacts provider registered under the contacts authority. The location is cleared again in a
 * finally block, so later tests do not inherit it.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.trip.CustomizeTripActivity;
import cn.veldero.trip.activity.trip.CustomizeTripSubmitActivity;
import cn.veldero.trip.activity.trip.HistoryScheduleActivity;
import cn.veldero.trip.activity.trip.MapShowDayTripActivity;
import cn.veldero.trip.activity.trip.ShareTrip2ContactActivity;
import cn.veldero.trip.activity.trip.TripContactInfoActivity;
import cn.veldero.trip.activity.trip.TripDetailActivity;
import cn.veldero.trip.activity.trip.TripOrderDownloadActivity;
import cn.veldero.trip.activity.trip.TripSingleItemDetailActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Plan a trip: a customized trip asked for; a product's trip, its days shown one at a time, added
 * to the user's trips; a day's map located; a trip shared to a contact; a trip file mailed.
 */
public class TripScreensTest extends ScreenTestBase {

	/**
	 * The first cell view is built from the adapter and clicked, which picks that option without
	 * the grid being laid out.
	 */
	static void pick(Activity activity, int grid) {
		GridView cells = (GridView) activity.findViewById(grid);
		cells.getAdapter().getView(0, null, cells).performClick();
	}

	@Test
	public void askForACustomizedTrip() throws Exception {
		CustomizeTripActivity customize = open(CustomizeTripActivity.class, new Intent());
		// The destination, hotel, state, preference and start-city grids each get their first
		// option picked.
		for (int grid : new int[] {R.id.gridview_destination, R.id.gridview_hotel, R.id.gridview_state,
				R.id.gridview_prefers, R.id.gridview_startcity}) {
			pick(customize, grid);
		}
		type(customize, R.id.edt_money, "20000");
		tap(customize, R.id.linear_change_date);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScreensOpenTest.idle();
		tap(customize, R.id.comm_btn_next);
		CustomizeTripSubmitActivity submit = openForResult(customize, CustomizeTripSubmitActivity.class);
		type(submit, R.id.edt_name, "林一");
		type(submit, R.id.edt_phone, "13800000001");
		tap(submit, R.id.btn_submit);
		// The confirm dialog's right button sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		// The submit screen's result goes back to the customize screen, which must then finish.
		returnResult(customize, submit);
		assertTrue(customize.isFinishing());
		// The first custom_trips row is the stored request; its feature and hobby fields must read
		// 休闲 and 购物.
		JsonObject asked = table("custom_trips").get(0).getAsJsonObject();
		assertEquals("休闲", asked.get("type_trip_feature").getAsString());
		assertEquals("购物", asked.get("type_hobbies").getAsString());
	}

	@Test
	public void aProductsTripDaysAndAddIt() throws Exception {
		ProductDetailActivity product = open(ProductDetailActivity.class, new Intent().putExtra("_pdu_id", "p1").putExtra("isCanSell", true));
		tap(product, R.id.layout_see_timeline);
		TripDetailActivity trip = next(TripDetailActivity.class);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) trip.findViewById(R.id.horizontal_scrollview)).getChildAt(0);
		// The three tabs hold two days: index 2 reads 第2天, so index n is day n and index 0 is not
		// a day.
		assertEquals(3, tabs.getChildCount());
		assertEquals("第2天", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		ScreensOpenTest.idle();
		// Picking day 2 keeps both day views in layout_detail but hides the first, so only one day
		// shows.
		ViewGroup days = (ViewGroup) trip.findViewById(R.id.layout_detail);
		assertEquals(2, days.getChildCount());
		assertEquals(View.GONE, days.getChildAt(0).getVisibility());
		// The more button adds the trip and sets RESULT_OK; the trips tab then shows an unread
		// count of 1.
		tap(trip, R.id.comm_btn_more);
		assertEquals(Activity.RESULT_OK, shadowOf(trip).getResultCode());
		MainTabActivity main = open(MainTabActivity.class, new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.txt_tab2_unread).getVisibility());
		assertEquals("1", text(main, R.id.txt_tab2_unread));
	}

	/** A day's map, from the first day of a product's trip: locate centres it where the device is. */
	@Test
	public void theDayMapLocatesTheDevice() throws Exception {
		// Both location permissions are granted before any screen opens, so the map screen may ask
		// for a position.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		AMapLocation here = new AMapLocation("gps");
		here.setLatitude(35.7);
		here.setLongitude(139.8);
		// A static field, so it is set before the screens open and cleared in finally to keep it
		// out of later tests.
		AMapLocationClient.LOCATION = here;
		try {
			tap(open(ProductDetailActivity.class, new Intent().putExtra("_pdu_id", "p1")), R.id.layout_see_timeline);
			TripDetailActivity trip = next(TripDetailActivity.class);
			((ViewGroup) ((ViewGroup) trip.findViewById(R.id.horizontal_scrollview)).getChildAt(0)).getChildAt(1).performClick();
			tap(trip, R.id.btn_map);
			MapShowDayTripActivity map = next(MapShowDayTripActivity.class);
			tap(map, R.id.btn_locate);
			LatLng centre = ((MapView) map.findViewById(R.id.mapview)).getCenterCoordinate();
			// A delta of 0 demands the exact coordinates set above, 35.7 and 139.8.
			assertEquals(35.7, centre.getLatitude(), 0);
			assertEquals(139.8, centre.getLongitude(), 0);
		} finally {
			AMapLocationClient.LOCATION = null;
		}
	}

	/** The address book: one contact, the stand-in server's second user, the number as people type it. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, and addRow throws unless that projection
			// has exactly two columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The number keeps a space and a dash; the share must strip them before the server
			// recognizes the user.
			cursor.addRow(new Object[] { "阿杰", "138 0000-0002" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The provider only answers queries: insert, delete and update change nothing and report
		 * nothing done.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * From the user's trip on the trips tab, through the share panel's 联系人 entry. The server
	 * knows the number only without its spaces and dashes, so a finished share shows they went.
	 */
	@Test
	public void shareATripToAContact() throws Exception {
		// Registering under the contacts authority routes the share screen's contact query to the
		// provider above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainTabActivity main = open(MainTabActivity.class, new Intent());
		tap(main, R.id.tab2);
		// The trips tab's first row is the user's trip; tab index 1 then shows its first day.
		tapRow(list(main), 0);
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.horizontal_scrollview)).getChildAt(0)).getChildAt(1).performClick();
		ScreensOpenTest.idle();
		assertEquals(View.GONE, main.findViewById(R.id.txt_distance).getVisibility());
		tap(main, R.id.comm_btn_more);
		ListView panel = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The contact entry is the panel's last item, so its index is the count minus one.
		int contact = panel.getAdapter().getCount() - 1;
		View entry = panel.getAdapter().getView(contact, null, panel);
		assertEquals("联系人", ((TextView) entry).getText().toString());
		// performItemClick with the built view and its position runs the panel's click handler as
		// a tap would.
		panel.performItemClick(entry, contact, 0);
		ShareTrip2ContactActivity share = next(ShareTrip2ContactActivity.class);
		ListView contacts = (ListView) share.findViewById(R.id.list_contact);
		assertEquals(1, contacts.getAdapter().getCount());
		contacts.getAdapter().getView(0, null, contacts).performClick();
		// Confirming the share sends it; after pending work runs, the success toast shows and the
		// share screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		ScreensOpenTest.idle();
		assertEquals("分享成功", toast());
		assertTrue(share.isFinishing());
	}

	/** The user's trip file, from its preparation list, mailed: the server keeps the mail it sent. */
	@Test
	public void mailTheTripFile() throws Exception {
		MainTabActivity main = open(MainTabActivity.class, new Intent());
		tap(main, R.id.tab2);
		tapRow(list(main), 0);
		// The first row of the preparation list opens the trip file screen.
		tapRow((ListView) main.findViewById(R.id.readyListView), 0);
		TripOrderDownloadActivity file = next(TripOrderDownloadActivity.class);
		type(file, R.id.edt_eamil, "lin.yi@example.com");
		tap(file, R.id.btn_send);
		assertEquals("发送成功", toast());
		// The server keeps each mail it sends in sent_trip_files; its first row must name trip us1
		// and the typed address.
		JsonObject sent = table("sent_trip_files").get(0).getAsJsonObject();
		assertEquals("us1", sent.get("trip_id").getAsString());
		assertEquals("lin.yi@example.com", sent.get("email").getAsString());
	}

	/** A past single item whose sub-type is 5 (an airport pickup) opens its own detail, as in a day's list. */
	@Test
	public void aPastAirportPickupOpensItsDetail() throws Exception {
		// A copy of the second schedule row, renamed us3 with target_type 2 and sub-type 5, is
		// appended, making it the history list's last row.
		JsonObject pickup = table("schedules").get(1).getAsJsonObject().deepCopy();
		pickup.addProperty("id", "us3");
		pickup.addProperty("target_type", 2);
		pickup.addProperty("target_sub_type", 5);
		table("schedules").add(pickup);
		ListView rows = list(open(HistoryScheduleActivity.class, new Intent()));
		tapRow(rows, rowCount(rows) - 1);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TripSingleItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row holds target_type 2, yet the detail screen is started with 4.
		assertEquals(4, detail.getIntExtra("target_type", 0));
	}

	/** A trip whose countries the server no longer lists shows just the service phone, as loaded and as stored. */
	@Test
	public void contactsWithoutCountriesListTheServicePhone() throws Exception {
		// Emptying every product's days leaves the trip with no countries, so only the service
		// phone remains: one row.
		for (JsonElement product : table("products")) {
			product.getAsJsonObject().add("days", new JsonArray());
		}
		Intent intent = new Intent().putExtra("type", 1).putExtra("id", "us1").putExtra("importType", 1);
		assertEquals(1, ((ListView) open(TripContactInfoActivity.class, intent).findViewById(R.id.contactListView)).getCount());
		// The stored copy is listed before the load comes in.
		TripContactInfoActivity stored = Robolectric.buildActivity(TripContactInfoActivity.class, intent).create().get();
		assertEquals(1, ((ListView) stored.findViewById(R.id.contactListView)).getCount());
	}
}
