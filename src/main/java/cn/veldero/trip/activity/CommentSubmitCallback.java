/*
 * Completion callback for submitting a comment from the add-comment screen.
 */
package cn.veldero.trip.activity;

import android.app.Activity;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.jsonentity.TripCommentSubmit;

class CommentSubmitCallback extends TaskManager.SimpleTaskCallback<TripCommentSubmit> {

    final POICommentAddActivity activity;

    CommentSubmitCallback(POICommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(BaseException ex) {
        activity.handleException(ex);
        activity.hideProgress();
    }

    @Override
    public void onSuccess(TripCommentSubmit result) {
        activity.hideProgress();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
