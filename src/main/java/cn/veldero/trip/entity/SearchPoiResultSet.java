/*
 * Mirrors SearchInfo field for field, but its list holds SearchPoiItem entries instead.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * POI 搜索结果集
 *
 */
public class SearchPoiResultSet extends  BaseSerializableEntity{

	public int type;
	
	public String name;
	
	public int is_more;
	
	public List<SearchPoiItem> searchContent;
	
}
