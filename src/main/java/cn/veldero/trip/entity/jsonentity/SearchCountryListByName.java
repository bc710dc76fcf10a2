/*
 * Country search by name at version v2; like SearchCityListByName, it uses CitySearchList as its
 * result type.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.CitySearchList;

/**
 * 根据名称搜索国家列表
 */
public class SearchCountryListByName extends OSBaseJsonEntity<SearchCountryListByName> {

	public CitySearchList data;

	@Override
	protected String getInterfaceName() {
		return "search_searchcountrylistbyname";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
