/*
 * Product search for importing into a schedule: it names its interface at version v2 and returns a
 * page of Schedule items.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 行程单导入搜索产品
 */
public class SearchSchedule extends OSBaseJsonEntity<SearchSchedule> {

	public PageData<Schedule> data;

	@Override
	protected String getInterfaceName() {
		return "usertripschedule_searchpdubykeyword4adduserschedule";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
