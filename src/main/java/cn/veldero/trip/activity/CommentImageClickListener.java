/*
 * Click handler that opens the photo viewer for all of a comment's images, always starting at the
 * first one.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.veldero.trip.entity.ImageInfo;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.util.TripUtils;

import java.util.ArrayList;

class CommentImageClickListener implements View.OnClickListener {

    final POICommentListActivity activity;
    final POIComment comment;

    CommentImageClickListener(POICommentListActivity activity, POIComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ImageInfo> urls = new ArrayList<>();
        // Each stored URL is passed through appendOrigSuffix before it is wrapped, so the viewer
        // receives the converted URLs in the same order as img_urls.
        for (String s : comment.img_urls) {
            ImageInfo item = new ImageInfo();
            item.img_url = TripUtils.appendOrigSuffix(s);
            urls.add(item);
        }
        PhotoViewActivity.launch(activity, urls, 0);
    }
}
