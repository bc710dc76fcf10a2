/*
 * One continent with its name and its countries and cities, both held as HotCountry entries.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/*
 *Description  : 大洲及列表
 **/


public class ContinentCountry extends BaseSerializableEntity {
    public String name; //大洲名称
    public List<HotCountry> country_list;
    public List<HotCountry> city_list;
}
