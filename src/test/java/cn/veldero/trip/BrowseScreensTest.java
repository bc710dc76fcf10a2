/*
 * Drives the browsing screens under Robolectric. Each test opens an activity, acts on its views or
 * its page links, then follows the next started activity and checks what that screen shows or
 * carries in its intent. The screens' data comes from the server the tests talk to, and some tests
 * reshape its tables through table() before the first screen opens, so that order matters. Two
 * tests reach into internals by reflection: one ages the app's cache, the other fires the list's
 * pull-up listener directly.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.ContinentListAdapter;
import cn.veldero.trip.activity.DestinationActivity;
import cn.veldero.trip.activity.HomeMorePduSearchActivity;
import cn.veldero.trip.activity.HomeSearchActivity;
import cn.veldero.trip.activity.POICommentAddActivity;
import cn.veldero.trip.activity.POICommentListActivity;
import cn.veldero.trip.activity.POIListActivity;
import cn.veldero.trip.activity.PhotoViewActivity;
import cn.veldero.trip.activity.StoreDetailActivity;
import cn.veldero.trip.activity.TripPduListActivity;
import cn.veldero.trip.activity.detail.CommStaticPageActivity;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.HotCountry;
import cn.veldero.trip.entity.ImageInfo;
import cn.welrevo.db.BaseDbHelper;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browse destinations, cities and places; search; a place's and a product's comments. */
public class BrowseScreensTest extends ScreenTestBase {

	@Test
	public void destinationToCountryCityAndPlace() throws Exception {
		DestinationActivity destination = open(DestinationActivity.class, new Intent());
		// The first grid cell leads to a country, so the detail activity opens titled as a country
		// page.
		tapRow((AdapterView<?>) destination.findViewById(R.id.gridView), 0);
		CountryOrCityDetailActivity country = next(CountryOrCityDetailActivity.class);
		assertEquals("国家主页", text(country, R.id.comm_txt_title));
		pageLink(country, "js://{\"func_name\":\"City_Index\",\"district_id\":\"ct1\"}");
		CountryOrCityDetailActivity city = next(CountryOrCityDetailActivity.class);
		assertEquals("城市主页", text(city, R.id.comm_txt_title));
		// CityIndex_InfoList with info_type 1 opens the places list, whose first row is 浅草寺.
		pageLink(city, "js://{\"func_name\":\"CityIndex_InfoList\",\"city_id\":\"ct1\",\"info_type\":1}");
		POIListActivity places = next(POIListActivity.class);
		ListView rows = list(places);
		assertEquals("浅草寺", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
		tapRow(rows, 0);
		POIDetailActivity place = next(POIDetailActivity.class);
		// The tapped place's id reaches the detail screen under the unit_id extra, and the screen
		// is titled as a sight.
		assertEquals("pl1", place.getIntent().getStringExtra("unit_id"));
		assertEquals("景点", text(place, R.id.comm_txt_title));
	}

	/** Destinations shown once stay shown when the next load fails; a continent without countries shows none in a reused row. */
	@Test
	public void destinationsKeepWhatTheyHave() throws Exception {
		// This first open loads the destinations and leaves a copy in the cache for the next open.
		open(DestinationActivity.class, new Intent());
		// The stored copy is shown at once; the load then goes to the network once the copy is old.
		Method cache = Class.forName("cn.welrevo.dal.CacheDatabase").getMethod("getInstance");
		// The cache class is looked up by name and its getInstance made accessible, so the test
		// can write to the cache database directly.
		cache.setAccessible(true);
		((BaseDbHelper) cache.invoke(null)).execSQL("UPDATE tb_cache SET create_time = ?", new Object[] {0});
		// With the server down that load fails, and the content layout must stay visible with what
		// the copy gave it.
		server.shutdown();
		DestinationActivity offline = open(DestinationActivity.class, new Intent());
		assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_content).getVisibility());
		ContinentListAdapter continents = new ContinentListAdapter(offline, true, 1);
		HotCountry japan = new HotCountry();
		japan.name = "日本";
		continents.setContinents(Arrays.asList("亚洲", "南极洲"));
		// The two country lists line up by index with the two continents: 亚洲 gets one country, 南极洲
		// an empty list.
		continents.setCountries(Arrays.asList(Arrays.asList(japan), new ArrayList<HotCountry>()));
		ViewGroup parent = new FrameLayout(offline);
		// The inner call builds a 亚洲 row holding one label; passing it back as the convert view
		// for the 南极洲 row checks that a reused row drops the old labels, so the empty continent
		// shows zero.
		View row = continents.getChildView(1, 0, true, continents.getChildView(0, 0, true, null, parent), parent);
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.autolabel)).getChildCount());
	}

	@Test
	public void storeShowsItsProducts() throws Exception {
		ListView rows = list(open(StoreDetailActivity.class, new Intent().putExtra("agc_id", "a1")));
		// The adapter count includes the header and footer views, so they are subtracted to leave
		// the store's 3 products.
		assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals("东京京都经典5日游", ((TextView) row(rows, 0).findViewById(R.id.txt_trip_name)).getText().toString());
		// Tapping the second row opens product p2, whose id travels under the _pdu_id extra.
		tapRow(rows, 1);
		assertEquals("p2", next(ProductDetailActivity.class).getIntent().getStringExtra("_pdu_id"));
	}

	@Test
	public void pullUpAppendsTheNextPage() throws Exception {
		// The products table is grown before the screen opens: the first product is copied 20 more
		// times, enough to fill more than one page.
		JsonArray products = table("products");
		for (int i = 0; i < 20; i++) {
			products.add(products.get(0).deepCopy());
		}
		TripPduListActivity trips = open(TripPduListActivity.class, new Intent().putExtra("countryId", "c1"));
		// The first load shows 20 rows and the pull-up brings the list to 22, so the second page
		// carries only what the first left over.
		assertEquals(20, rowCount(list(trips)));
		PullToRefreshListView pull = (PullToRefreshListView) trips.findViewById(R.id.pull_listview);
		assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
		// The library keeps its two-way listener in a private field; reading it lets the test call
		// onPullUpToRefresh as a finished pull-up would.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
		assertEquals(22, rowCount(list(trips)));
	}

	@Test
	public void searchShowsTheCityAndOpensItsPage() throws Exception {
		HomeSearchActivity search = open(HomeSearchActivity.class, new Intent());
		// After typing 东京 and letting pending work run, exactly one destination result is
		// expected.
		type(search, R.id.edt_text, "东京");
		ScreensOpenTest.idle();
		ViewGroup destinations = (ViewGroup) search.findViewById(R.id.search_result_destination);
		assertEquals(1, destinations.getChildCount());
		destinations.getChildAt(0).findViewById(R.id.layout_item).performClick();
		CountryOrCityDetailActivity city = next(CountryOrCityDetailActivity.class);
		// The city's id reaches the detail screen as dis_id, and the page is titled as a city.
		assertEquals("ct1", city.getIntent().getStringExtra("dis_id"));
		assertEquals("城市主页", text(city, R.id.comm_txt_title));
		((TextView) search.findViewById(R.id.edt_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ScreensOpenTest.idle();
		tap(search, R.id.imgbtn_clear);
		((ViewGroup) search.findViewById(R.id.autolabel)).getChildAt(0).performClick();
		ScreensOpenTest.idle();
		type(search, R.id.edt_text, "巴黎");
		ScreensOpenTest.idle();
		assertEquals("巴黎", ((TextView) destinations.getChildAt(0).findViewById(R.id.txt_search_result_name)).getText().toString());
	}

	@Test
	public void staticPageItemLinkOpensOneScreen() throws Exception {
		// about:blank leaves the web page empty; only the link passed to it matters here.
		CommStaticPageActivity page = open(CommStaticPageActivity.class, new Intent().putExtra("url", "about:blank"));
		pageLink(page, "xg://{\"func_name\":\"Item_Browser\",\"item_id\":\"pl1\",\"item_type\":\"1\"}");
		assertStarted(POIDetailActivity.class);
		// After assertStarted takes the detail screen, started() must find nothing more, so the
		// link starts exactly one screen.
		assertEquals(null, started());
	}

	@Test
	public void moreDestinationsOpensACountryAsACountry() throws Exception {
		HomeSearchActivity search = open(HomeSearchActivity.class, new Intent());
		type(search, R.id.edt_text, "日本");
		tap(search, R.id.btn_more_destination);
		ListView rows = (ListView) next(HomeMorePduSearchActivity.class).findViewById(R.id.resultListView);
		// Index 1 in the more-destinations list is the country entry; its tap must open a page
		// titled as a country, not as a city.
		rows.getAdapter().getView(1, null, rows).performClick();
		assertEquals("国家主页", text(next(CountryOrCityDetailActivity.class), R.id.comm_txt_title));
	}

	/** The product page's comments link lists the product's comments. */
	@Test
	public void productComments() throws Exception {
		ProductDetailActivity product = open(ProductDetailActivity.class, new Intent().putExtra("_pdu_id", "p1"));
		// the product page's links come as xg:// addresses
		pageLink(product, "xg://{\"func_name\":\"Comment\",\"pdu_id\":\"p1\",\"pdu_name\":\"东京\"}");
		// Product p1 has one comment, 行程安排合理.
		ListView rows = list(next(POICommentListActivity.class));
		assertEquals(1, rowCount(rows));
		assertEquals("行程安排合理", ((TextView) row(rows, 0).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void placeCommentsLikeAndAdd() throws Exception {
		// A first place screen calls start for place pl1 with type 1, so the screen under test
		// gets its extras the way the app passes them.
		POIDetailActivity.start(open(POIDetailActivity.class, new Intent()), "pl1", 1);
		POIDetailActivity place = next(POIDetailActivity.class);
		// The item name comes percent-encoded inside this link.
		pageLink(place, "js://{\"func_name\":\"Comment\",\"item_id\":\"pl1\",\"item_name\":\"%E6%B5%85%E8%8D%89%E5%AF%BA\"}");
		POICommentListActivity comments = next(POICommentListActivity.class);
		ListView rows = list(comments);
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The second comment has no likes yet; after the like button and its request finish, its
		// count reads 1.
		View unliked = row(rows, 1);
		unliked.findViewById(R.id.btn_zan).performClick();
		ScreensOpenTest.idle();
		assertEquals("1", ((TextView) unliked.findViewById(R.id.tv_zan_count)).getText().toString());

		tap(comments, R.id.comm_txt_btn_right);
		// The add screen is started for a result and is not launched by Robolectric, so its intent
		// is taken and the screen opened by hand.
		Intent addIntent = shadowOf(comments).getNextStartedActivityForResult().intent;
		POICommentAddActivity add = open(POICommentAddActivity.class, addIntent);
		((RatingBar) add.findViewById(R.id.ratingbar)).setRating(4);
		type(add, R.id.et_content, "仲见世很好逛");
		File photo = new File(add.getCacheDir(), "photo.jpg");
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, '\r', '\n', (byte) 0xE9, '\r', '\n'};
		// These bytes become the picked photo, and the same array is compared later with what the
		// server serves back.
		Files.write(photo.toPath(), bytes);
		tapRow((AdapterView<?>) add.findViewById(R.id.gridview), 0);
		// The grid's first cell asks for a picture; feeding RESULT_OK with the file's Uri back
		// answers that request as a picker would.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		tap(add, R.id.comm_txt_btn_right);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(true, add.isFinishing());
		// Handing RESULT_OK back to the list makes it reload: 3 comments now, and the earlier like
		// still reads 1 after the reload.
		shadowOf(comments).receiveResult(addIntent, Activity.RESULT_OK, null);
		rows = list(comments);
		assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals("1", ((TextView) row(rows, 1).findViewById(R.id.tv_zan_count)).getText().toString());
		// The new comment is the third row; tapping its image opens the photo viewer with the
		// comment's image list.
		row(rows, 2).findViewById(R.id.imageview).performClick();
		ImageInfo shown = ((List<ImageInfo>) next(PhotoViewActivity.class).getIntent().getSerializableExtra("imgsList")).get(0);
		// The served image must match byte for byte, including the \r and \n bytes, so any
		// line-ending change on upload or storage fails here.
		try (InputStream served = new URL(shown.img_url).openStream()) {
			assertArrayEquals(bytes, served.readAllBytes());
		}
	}

	/** A comment written while logged out asks the user to log in first. */
	@Test
	public void aCommentWrittenLoggedOutAsksToLogIn() throws Exception {
		// With no stored user, the filled-in comment cannot be posted.
		AppPreferences.clearLoginUser();
		POICommentAddActivity add = open(POICommentAddActivity.class, new Intent().putExtra("itemId", "pl1").putExtra("itemType", 1));
		((RatingBar) add.findViewById(R.id.ratingbar)).setRating(4);
		type(add, R.id.et_content, "仲见世很好逛");
		// Rating and text are filled, so the submit gets past its input checks and the login
		// screen is started.
		tap(add, R.id.comm_txt_btn_right);
		assertStarted(LoginActivity.class);
	}
}
