/*
 * Tests the user's trips through TripApi, PduService and TripService. It covers current and past
 * lists, and importing a product as a trip that is then dated, shared and deleted. It also covers
 * the daily guide with recommendations, contacts and a file, and places nearby. The current helper
 * fetches page 1 of 10 again after each change, and the file preview is checked by opening its
 * returned URL.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.PreviewTripFileInfo;
import cn.veldero.trip.entity.TripContactInfo;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * The user's trips (schedules) and trip guides.
 */
public class TripTest extends ApiTestBase {

	final TripApi api = new TripApi();

	@Test
	public void importsDatesSharesAndDeletesTrips() {
		UserInfo user = login();
		// The seeded user has us1 as a current trip and us2 in history.
		assertEquals("us1", current(user).list.get(0).id);
		Result<PageData<UserScheduleInfo>> history = new Result<PageData<UserScheduleInfo>>();
		api.fetchHistorySchedulePage(1, 10, user.uuid, user.token, history);
		assertEquals("us2", history.get().list.get(0).id);

		Result<Void> imported = new Result<Void>();
		new PduService().importTripToSchedule(user.uuid, user.token, "p3", "", imported);
		imported.get();
		// Importing p3 adds a second current trip, at index 1.
		UserScheduleInfo trip = current(user).list.get(1);
		assertEquals("p3", trip.pdu_id);

		Result<Void> dated = new Result<Void>();
		// Setting the fixed date in the past moves the imported trip out of the current list, so
		// the count drops from 2 to 1.
		api.setScheduleDate(user.uuid, user.token, trip.id, "2016-01-01", dated);
		dated.get();
		assertEquals(1, current(user).totalcount);

		Result<Void> shared = new Result<Void>();
		// Sharing us1 with another number leaves it in the list. Only deleteFromMySchedule empties
		// the current list.
		api.shareUserTrip(user.uuid, user.token, "us1", "13800000002", shared);
		shared.get();
		Result<Void> deleted = new Result<Void>();
		api.deleteFromMySchedule(user.uuid, user.token, "us1", deleted);
		deleted.get();
		assertEquals(0, current(user).totalcount);
	}

	@Test
	public void guidesDatedDaysWithRecommendsContactsAndFile() throws Exception {
		UserInfo user = login();
		Result<TripGuideInfo> guide = new Result<TripGuideInfo>();
		api.fetchUserTripGuide(user.uuid, user.token, "us1", guide);
		TripGuideInfo info = guide.get();
		assertEquals(2, info.tripDailyList.size());
		// The second day of us1 falls eight days from today. The share URL is built from
		// staticBaseUrl.
		assertEquals(LocalDate.now().plusDays(8).toString(), info.tripDailyList.get(1).date);
		assertEquals("us1", info.tripReady.trip_ready_list.get(0).param);
		assertEquals(AppConfig.staticBaseUrl + "/libunit/v2/p1.html", info.shareInfo.url);

		Result<PageData<DailyRecommendPOI>> day2 = new Result<PageData<DailyRecommendPOI>>();
		// Day 2 of p1 recommends pl4 first.
		api.fetchDailyRecommendPois("p1", 2, day2);
		assertEquals("pl4", day2.get().list.get(0).id);

		Result<TripContactInfo> contact = new Result<TripContactInfo>();
		new TripService().getTripContactInfo(1, "p1", contact);
		assertEquals("日本", contact.get().countryContactInfos.get(0).country_name);

		Result<PreviewTripFileInfo> file = new Result<PreviewTripFileInfo>();
		new TripService().previewTripFile(2, "us1", "pdf", file);
		// The served file is read whole as UTF-8 and must contain the day 2 heading.
		// Try-with-resources closes the stream.
		try (InputStream served = new URL(file.get().urlPath).openStream()) {
			assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains("第2天 京都"));
		}
	}

	@Test
	public void findsPlacesNearby() {
		Result<PageData<NearbyPoi>> near = new Result<PageData<NearbyPoi>>();
		// The 10000 radius keeps one scenic place, pl1, and is_collect 1 marks it as favourited
		// for u1.
		new TripService().searchNearPoi(1, "35.71", "139.79", "10000", "u1", near);
		PageData<NearbyPoi> pois = near.get();
		// 清水寺 in Kyoto is scenic too, but far beyond 10 km
		assertEquals(1, pois.totalcount);
		assertEquals("pl1", pois.list.get(0).uuid);
		assertEquals(1, pois.list.get(0).is_collect);

		// The paged list's distance is no radius: every scenic place, nearest first
		Result<PageData<NearbyPoi>> paged = new Result<PageData<NearbyPoi>>();
		// From this second point the paged search returns all three scenic places, with pl4 the
		// nearest.
		new TripService().searchNearbyPoiPage(1, 10, 1, "35.00", "135.78", "u1", paged);
		assertEquals(3, paged.get().totalcount);
		assertEquals("pl4", paged.get().list.get(0).uuid);
	}

	PageData<UserScheduleInfo> current(UserInfo user) {
		Result<PageData<UserScheduleInfo>> page = new Result<PageData<UserScheduleInfo>>();
		api.fetchCurrentSchedulePage(1, 10, user.uuid, user.token, page);
		return page.get();
	}
}
