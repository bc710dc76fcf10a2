/*
 * Wraps home search results as a list of SearchInfo.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class HomeSearchList extends BaseSerializableEntity {

    public List<SearchInfo> list; // 搜索结果list

}
