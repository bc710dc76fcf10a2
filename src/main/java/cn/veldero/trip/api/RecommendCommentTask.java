/*
 * Sends a recommendation for one comment on behalf of a user. work places the user id, token and
 * comment id in a TripRecommendComment entity and calls TaskWorkCache.loadData with the flag false
 * and no cache key. The response is dropped and null is returned, since Void has no instances.
 * TripService gives each such task a name built from its comment id.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.jsonentity.TripRecommendComment;

class RecommendCommentTask implements TaskManager.TaskWorker<Void, Void> {

    final TripService tripService;
    final String userId;
    final String userToken;
    final String commentId;

    RecommendCommentTask(TripService tripService, String userId, String userToken, String commentId) {
        this.tripService = tripService;
        this.userId = userId;
        this.userToken = userToken;
        this.commentId = commentId;
    }

    @Override
    public Void work(Void... params) throws BaseException {
        TripRecommendComment recommendComment = new TripRecommendComment();
        recommendComment.addParam("user_id", userId);
        recommendComment.addParam("user_token", userToken);
        recommendComment.addParam("comment_id", commentId);

        TaskWorkCache<TripRecommendComment> dataAccess = new TaskWorkCache<TripRecommendComment>(recommendComment);
        dataAccess.loadData(recommendComment.getReqMapParam(), false, null);
        return null;
    }
}
