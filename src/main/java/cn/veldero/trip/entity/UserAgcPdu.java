/*
 * Wraps one list of UserScheduleInfo entries.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class UserAgcPdu extends  BaseSerializableEntity{

	public List<UserScheduleInfo> list;
	
}
