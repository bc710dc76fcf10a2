/*
 * Binds interface usertripschedule_gethomepage4adduserschedule, version v2, with a
 * GetHotScheduleResult in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.GetHotScheduleResult;

/**
 * 
 * <p>
 * Description:获取首页精选( 欢迎页面)
 * </p>

 */
public class GetHotSchedule extends OSBaseJsonEntity<GetHotSchedule> {
    public GetHotScheduleResult data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_gethomepage4adduserschedule";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Returns 21600, the largest cache time among these entities and six times
     * GetDestinationIndex's 3600.
     */
    @Override
    public int getCacheTime() {
        return 21600;
    }

}
