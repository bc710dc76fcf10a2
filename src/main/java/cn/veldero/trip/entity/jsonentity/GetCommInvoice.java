/*
 * Entity for user_getcomminvoice at v1. Its data field is a PageData of Invoice items with a
 * totalcount and a list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 获取常用发票列表
 */
public class GetCommInvoice extends OSBaseJsonEntity<GetCommInvoice> {
    public PageData<Invoice> data;

    @Override
    protected String getInterfaceName() {
        return "user_getcomminvoice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * Overrides the cache time to 0 for this invoice list.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
