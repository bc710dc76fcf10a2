/*
 * Consumption destinations response: recommended cities as HotCountry items plus the other cities
 * grouped by continent.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class ConsumeList extends BaseSerializableEntity {
    public List<HotCountry> hot_city_list; //推荐城市
    public List<ContinentCountry> other_city_list; //大洲国家列表
}
