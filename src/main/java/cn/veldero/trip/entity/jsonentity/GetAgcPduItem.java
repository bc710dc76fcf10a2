/*
 * Names the order_getagcpduitemlistbyagcpduid interface at v2 and holds its data as
 * GetAgcPduItemData, the same type GetActPduInfo4Order uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.GetAgcPduItemData;

/**
 * <p>
 * 订单内营销服务产品可选项目
 * <p>
 */
public class GetAgcPduItem extends OSBaseJsonEntity<GetAgcPduItem> {

    public GetAgcPduItemData data;

    @Override
    protected String getInterfaceName() {
        return "order_getagcpduitemlistbyagcpduid";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
