/*
 * Request entity for home search results: it names its interface and version v2 for the base
 * entity and types its result as HomeSearchList.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.HomeSearchList;

/**
 * 获取主页（更多）搜索页搜索结果列表
 */
public class HomeSearchInfo extends OSBaseJsonEntity<HomeSearchInfo> {

	public HomeSearchList data;

	@Override
	protected String getInterfaceName() {
		return "search_homesearchinfo";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
