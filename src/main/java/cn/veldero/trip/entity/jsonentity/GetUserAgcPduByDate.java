/*
 * Binds the per-day voucher lookup to interface usertripschedule_getuseragcpdubydate, version v2,
 * with a UserAgcPdu in data and getCacheTime returning 0 rather than inheriting.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserAgcPdu;

/**
 * <p>
 * Description:按天获取凭证
 * </p>
 * 
 */
public class GetUserAgcPduByDate extends OSBaseJsonEntity<GetUserAgcPduByDate> {
    public UserAgcPdu data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getuseragcpdubydate";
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
