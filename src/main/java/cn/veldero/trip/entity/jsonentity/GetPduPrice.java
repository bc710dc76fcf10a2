/*
 * Binds interface product_getpduprice at version v1 with a PduPriceData in data, inheriting
 * getCacheTime from OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.PduPriceData;

public class GetPduPrice extends OSBaseJsonEntity<GetPduPrice> {
    public PduPriceData data;

    @Override
    protected String getInterfaceName() {
        return "product_getpduprice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

}
