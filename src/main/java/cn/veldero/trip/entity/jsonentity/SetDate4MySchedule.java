/*
 * Entity that sets the departure date of the user's schedule at version v2, supplying only its
 * interface name and version.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 设置用户日程出发日期
 */
public class SetDate4MySchedule extends OSBaseJsonEntity<SetDate4MySchedule> {

	// 无返回参数
	protected String getInterfaceName() {
		return "usertripschedule_setdate4myschedule";
	}

	protected String getInterfaceVersion() {
		return "v2";
	}
}
