/*
 * Entity for trip_getcommentlist at v1. Its data field is a PageData of POIComment items with a
 * totalcount and a list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 评论列表
 */
public class GetCommentList extends OSBaseJsonEntity<GetCommentList> {

    public PageData<POIComment> data;

    @Override
    protected String getInterfaceName() {
        return "trip_getcommentlist";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * Overrides the cache time to 0 for this comment list.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
