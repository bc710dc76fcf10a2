/*
 * Names the message_getagentsales interface at version v2 and holds an AgencySalesInfo value in
 * its data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.AgencySalesInfo;

/**
 * 获取销售顾问信息
 */
public class GetAgentSales extends OSBaseJsonEntity<GetAgentSales> {

    public AgencySalesInfo data;

    @Override
    protected String getInterfaceName() {
        return "message_getagentsales";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
