/*
 * Names the order_getagcpduprice interface at version v2 and holds the result as a
 * GetAgcPduPriceData value in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.GetAgcPduPriceData;

/**
 * 获取营销服务项目价格组成
 */
public class GetAgcPduPrice extends OSBaseJsonEntity<GetAgcPduPrice> {

    public GetAgcPduPriceData data;

    @Override
    protected String getInterfaceName() {
        return "order_getagcpduprice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
