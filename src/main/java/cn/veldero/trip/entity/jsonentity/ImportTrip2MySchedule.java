/*
 * Entity that imports a trip into the user's schedule, supplying only its interface name and
 * version v2. Its methods override the base without @Override annotations.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 行程单导入到用户的日程列表
 */
public class ImportTrip2MySchedule extends OSBaseJsonEntity<ImportTrip2MySchedule> {

	// 无返回参数
	protected String getInterfaceName() {
		return "usertripschedule_importtrip2myschedule";
	}

	protected String getInterfaceVersion() {
		return "v2";
	}
}
