/*
 * Paged nearby POI search at version v3 that returns a PageData of NearbyPoi items, like the other
 * nearby searches in this package.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 分页搜索附近的POI
 */
public class SearchNearbyPoiByPage extends OSBaseJsonEntity<SearchNearbyPoiByPage> {

	public PageData<NearbyPoi> data;

	@Override
	protected String getInterfaceName() {
		return "trip_searchpoinearbybypage";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v3";
	}
}
