/*
 * Like-button handler for a comment row. It marks the comment as liked, increments its count and
 * updates the row's icon and count text at once. It then sends the like to the comment service
 * with the logged-in user's uuid and token.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.veldero.trip.R;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.UserInfo;

class CommentLikeClickListener  implements View.OnClickListener {
    final POICommentListActivity activity;
    final POIComment comment;
    final POICommentListActivity.CommentViewHolder holder;

    CommentLikeClickListener(POICommentListActivity activity, POIComment comment, POICommentListActivity.CommentViewHolder holder) {
        this.activity = activity;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 判断点赞后改变点赞状态
        if (comment.has_recommend == 0) {
            comment.has_recommend = 1;
            comment.recommend_count++;
            holder.zanButton.setImageResource(R.drawable.icon_comment_zan_highlight);
            holder.countView.setText("" + comment.recommend_count);
            UserInfo info = AppPreferences.getLoginUser();
            activity.commentService.recommendComment(info.uuid, info.token, comment.id, activity.new LikeCallback(comment));
        }
    }
}
