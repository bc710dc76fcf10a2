/*
 * Binds interface usertripschedule_getuserschedulecurrentbypage, version v2, to a page of
 * UserScheduleInfo and a cache time of 0; GetUserScheduleHistoryByPage has the same shape for the
 * history interface.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;

public class GetUserScheduleCurrentByPage extends
        OSBaseJsonEntity<GetUserScheduleCurrentByPage> {
    public PageData<UserScheduleInfo> data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getuserschedulecurrentbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    @Override
    public int getCacheTime() {
        return 0;
    }

}
