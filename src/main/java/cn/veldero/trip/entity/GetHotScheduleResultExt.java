/*
 * Extra data for hot schedules: a list of recommended hot-country districts.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class GetHotScheduleResultExt extends BaseSerializableEntity {

	public List<RecommendDistrict> hotCountryList;       
	
}
