/*
 * Nearby POI search at interface version v3 that returns a page of NearbyPoi items, the item type
 * the key-based and paged variants also use.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 搜索附近的POI
 */
public class SearchNearbyPOI extends OSBaseJsonEntity<SearchNearbyPOI> {

	public PageData<NearbyPoi> data;

	@Override
	protected String getInterfaceName() {
		return "trip_searchpoinearby";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v3";
	}
}
