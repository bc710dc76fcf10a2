/*
 * Wraps a city search response as a list of CityInfo entries.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class CitySearchList extends BaseSerializableEntity {

    public List<CityInfo> list;

}
