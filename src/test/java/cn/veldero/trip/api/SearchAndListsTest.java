/*
 * Calls the search and list endpoints of SearchService, TripApi, TravelInfoService and PduService
 * with fixed keywords and ids. It checks the shape of each answer: group counts, ids at set
 * positions, and totals against page sizes.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;

import cn.veldero.trip.entity.AgcPdu;
import cn.veldero.trip.entity.CityInfo;
import cn.veldero.trip.entity.DestinationList;
import cn.veldero.trip.entity.HomeObj;
import cn.veldero.trip.entity.POI;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.ListData;
import cn.veldero.trip.entity.comm.PageData;

import org.junit.Test;

import java.util.List;

public class SearchAndListsTest extends ApiTestBase {

	@Test
	public void searchesByKeyword() {
		SearchService search = new SearchService();
		Result<List<SearchInfo>> home = new Result<List<SearchInfo>>();
		// The home search for 东京 returns three groups in a fixed order. The test reads the first
		// id of the first and last groups and both entries of the second.
		search.getHomeSearchInfo("东京", home);
		List<SearchInfo> groups = home.get();
		assertEquals(3, groups.size());
		assertEquals("ct1", groups.get(0).searchContent.get(0).id);
		assertEquals(2, groups.get(1).searchContent.size());
		assertEquals(1, groups.get(1).searchContent.get(1).type); // p2, a trip line only
		assertEquals("ap3", groups.get(2).searchContent.get(0).id);

		Result<List<CityInfo>> cities = new Result<List<CityInfo>>();
		search.searchCityListByName("京", cities);
		// Two cities match the single character 京.
		assertEquals(2, cities.get().size());

		Result<ListData<SearchPoiResultSet>> pois = new Result<ListData<SearchPoiResultSet>>();
		// Keyword 寺 near the given latitude and longitude: the first result set is type 1 and
		// holds two places.
		search.searchPoi("寺", "35.71", "139.79", pois);
		SearchPoiResultSet scenic = pois.get().list.get(0);
		assertEquals(1, scenic.type);
		assertEquals(2, scenic.searchContent.size());

		Result<PageData<Schedule>> trips = new Result<PageData<Schedule>>();
		new TripApi().searchSchedules("巴黎", 1, 10, trips);
		assertEquals("p3", trips.get().list.get(0).pdu_id);
	}

	@Test
	public void listsComeFilteredAndPaged() {
		TravelInfoService info = new TravelInfoService();
		Result<PageData<POI>> page1 = new Result<PageData<POI>>();
		// This is page 1 of size 3, with the third argument 2, in ct1. totalcount 4 counts every
		// match while list holds only 3, so page 2 starts with the fourth match, pl6.
		info.getDestinationPoiList(1, 3, 2, "ct1", page1);
		assertEquals(4, page1.get().totalcount);
		assertEquals(3, page1.get().list.size());
		Result<PageData<POI>> page2 = new Result<PageData<POI>>();
		info.getDestinationPoiList(2, 3, 2, "ct1", page2);
		assertEquals("pl6", page2.get().list.get(0).uuid);

		Result<DestinationList> index = new Result<DestinationList>();
		info.getDestinationIndex(index);
		assertEquals(2, index.get().hot_country_list.size());
		// The index also lists countries grouped by continent, and the first group is 亚洲.
		assertEquals("亚洲", index.get().other_continent_country_list.get(0).name);

		Result<PageData<TravelInformation>> notes = new Result<PageData<TravelInformation>>();
		info.getDistrictInformationListByPage(1, 10, "ct1", "樱花", notes);
		assertEquals("东京樱花名所", notes.get().list.get(0).head);

		Result<PageData<AgcPdu>> pickups = new Result<PageData<AgcPdu>>();
		// City ct1 with the value 5 returns ap2 first.
		info.getAgcPduListByCity(1, 10, "ct1", 5, pickups);
		assertEquals("ap2", pickups.get().list.get(0).uuid);

		PduService products = new PduService();
		Result<HomeObj> home = new Result<HomeObj>();
		// The home list totals 2 but returns one item on this call.
		products.loadHomeList(1, 1, home);
		assertEquals(2, home.get().totalcount);
		assertEquals(1, home.get().list.size());
		Result<PageData<Product>> japan = new Result<PageData<Product>>();
		// Country c1 has two products.
		products.loadPduListByCountry(10, 1, "c1", japan);
		assertEquals(2, japan.get().totalcount);
	}
}
