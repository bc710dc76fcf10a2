/*
 * Holds one group of search results: its type and name, an is_more flag and the SearchContentInfo
 * hits.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * 搜索结果集
 */
public class SearchInfo extends BaseSerializableEntity {
	
	//搜索结果的类型
	public int type;
	
	public String name;
	
	public int is_more;
	
	public List<SearchContentInfo> searchContent;
}
