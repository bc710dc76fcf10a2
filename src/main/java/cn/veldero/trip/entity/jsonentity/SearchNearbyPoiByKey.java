/*
 * Nearby POI search by name at version v2 that returns a PageData of NearbyPoi, the same result
 * shape as SearchNearbyPOI, which uses v3.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 根据POI的名称搜索附近的POI
 */
public class SearchNearbyPoiByKey extends OSBaseJsonEntity<SearchNearbyPoiByKey> {

	public PageData<NearbyPoi> data;

	@Override
	protected String getInterfaceName() {
		return "trip_searchpoinearbykey";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
