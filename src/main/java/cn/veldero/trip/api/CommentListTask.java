/*
 * Fetches one page of comments on a target as PageData<POIComment>. work puts the six fields into
 * a GetCommentList entity and loads it through TaskWorkCache with the entity's own cache key. It
 * returns the data field of the entity that comes back. TripService.loadCommentList builds the
 * same six params in the same order to read that cache without a request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommentList;

class CommentListTask implements TaskManager.TaskWorker<Void, PageData<POIComment>> {

    final TripService tripService;
    final String pageIndex;
    final String pageSize;
    final String userId;
    final String userToken;
    final String targetId;
    final String targetType;

    CommentListTask(TripService tripService, String pageIndex, String pageSize, String userId, String userToken, String targetId, String targetType) {
        this.tripService = tripService;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
        this.userToken = userToken;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public PageData<POIComment> work(Void... params) throws BaseException {
        GetCommentList commentList = new GetCommentList();
        commentList.addParam("page_index", pageIndex);
        commentList.addParam("page_size", pageSize);
        commentList.addParam("user_id", userId);
        commentList.addParam("user_token", userToken);
        commentList.addParam("target_id", targetId);
        commentList.addParam("target_type", targetType);
        TaskWorkCache<GetCommentList> dataAccess = new TaskWorkCache<GetCommentList>(commentList);
        // This is true only when pageIndex is exactly "1", while "01" or " 1" yield false. Every
        // later page passes false as the loadData flag.
        boolean bReload = "1".equals(pageIndex);
        GetCommentList outputEnt = dataAccess.loadData(commentList.getReqMapParam(), bReload, commentList.getCacheKey());
        return outputEnt.data;
    }
}
