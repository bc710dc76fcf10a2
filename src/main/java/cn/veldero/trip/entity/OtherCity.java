/*
 * Pairs a name with a list; note that the list holds OtherCountry objects.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class OtherCity extends BaseSerializableEntity{

	public String name;
	
	public List<OtherCountry> city_list;
	
}
