/*
 * Binds interface product_getpdulistbycountryidbypage, version v2, with a page of Product in data;
 * without a getCacheTime override it keeps the OSBaseJsonEntity value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.comm.PageData;

public class GetPduListByCountry extends OSBaseJsonEntity<GetPduListByCountry> {
    public PageData<Product> data;

    @Override
    protected String getInterfaceName() {
        return "product_getpdulistbycountryidbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
