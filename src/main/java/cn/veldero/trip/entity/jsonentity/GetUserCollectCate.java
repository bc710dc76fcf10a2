/*
 * Binds interface user_getusercollectcate at version v1 with a CollectCateList in data;
 * getCacheTime keeps the OSBaseJsonEntity value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.CollectCateList;

public class GetUserCollectCate extends OSBaseJsonEntity<GetUserCollectCate> {

    public CollectCateList data;

    @Override
    protected String getInterfaceName() {
        return "user_getusercollectcate";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
