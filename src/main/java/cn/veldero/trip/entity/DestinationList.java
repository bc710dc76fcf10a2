/*
 * Destination response: hot countries plus the remaining ones grouped by continent in
 * ContinentCountry.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class DestinationList extends BaseSerializableEntity {
    public List<HotCountry> hot_country_list; //国家均按推荐指数逆向排序
    public List<ContinentCountry> other_continent_country_list;
}
