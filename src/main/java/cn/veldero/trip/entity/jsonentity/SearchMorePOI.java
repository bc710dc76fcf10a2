/*
 * Entity for the more-POI search: it names its interface at version v2 and types results as
 * SearchPoiResultSet, the same type that SearchPOI wraps in ListData.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SearchPoiResultSet;

/**
 * 搜索更多POI
 */
public class SearchMorePOI extends OSBaseJsonEntity<SearchMorePOI> {

	public SearchPoiResultSet data;

	@Override
	protected String getInterfaceName() {
		return "search_searchmorepoinearbykeytype";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
