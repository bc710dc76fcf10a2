/*
 * Payload-free entity: it only supplies the interface name usertripschedule_delfrommyschedule and
 * version v2 to OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 从我的行程中删除
 */
public class DelFromMySchedule extends OSBaseJsonEntity<DelFromMySchedule> {
    @Override
    protected String getInterfaceName() {
        return "usertripschedule_delfrommyschedule";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
