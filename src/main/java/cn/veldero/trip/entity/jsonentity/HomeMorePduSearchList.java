/*
 * Request entity for the home "more list" search: it supplies the base entity with its interface
 * name and version v2 and types its result as SearchInfo.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SearchInfo;

/**
 * 更多主页列表搜索
 */
public class HomeMorePduSearchList extends OSBaseJsonEntity<HomeMorePduSearchList> {

	public SearchInfo data;

	@Override
	protected String getInterfaceName() {
		return "search_homemorepdusearchlist";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
