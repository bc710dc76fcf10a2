/*
 * City search by name that names its interface at version v2 and types its results as
 * CitySearchList.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.CitySearchList;

/**
 * 根据名称搜索城市列表
 */
public class SearchCityListByName extends OSBaseJsonEntity<SearchCityListByName> {

	public CitySearchList data;

	@Override
	protected String getInterfaceName() {
		return "search_searchcitylistbyname";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
