/*
 * Names the order_getactivitypduinfo4order interface at v2 and holds its data as
 * GetAgcPduItemData, the same type GetAgcPduItem uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.GetAgcPduItemData;

/**
 * <p>
 * 获取营销服务项目信息
 * <p>
 */
public class GetActPduInfo4Order extends OSBaseJsonEntity<GetActPduInfo4Order> {

    public GetAgcPduItemData data;

    @Override
    protected String getInterfaceName() {
        return "order_getactivitypduinfo4order";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
