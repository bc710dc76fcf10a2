/*
 * Binds interface usertripschedule_getuserschedulehistorybypage, version v2, to a page of
 * UserScheduleInfo and a cache time of 0, matching GetUserScheduleCurrentByPage except for the
 * interface name.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;

public class GetUserScheduleHistoryByPage extends
        OSBaseJsonEntity<GetUserScheduleHistoryByPage> {
    public PageData<UserScheduleInfo> data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getuserschedulehistorybypage";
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
