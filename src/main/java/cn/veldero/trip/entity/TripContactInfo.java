/*
 * Holds a service phone number and a list of CountryContactInfos entries.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TripContactInfo extends BaseSerializableEntity{

	public String service_tel;
	
	public List<CountryContactInfos> countryContactInfos;
	
}
