/*
 * POI search at version v2 whose result wraps SearchPoiResultSet in ListData, unlike
 * SearchMorePOI, which carries a bare SearchPoiResultSet.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.comm.ListData;

/**
 * 搜索POI
 */
public class SearchPOI extends OSBaseJsonEntity<SearchPOI> {
	public ListData<SearchPoiResultSet> data;

	@Override
	protected String getInterfaceName() {
		return "search_searchpoinearbykey";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
