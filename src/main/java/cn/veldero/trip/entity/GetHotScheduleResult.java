/*
 * Hot itinerary page: schedules, their total count and an extension object with recommended
 * districts.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class GetHotScheduleResult extends BaseSerializableEntity {

	public List<Schedule> list;        //  	行程
	public int totalcount;
	public GetHotScheduleResultExt extobj;

}
