/*
 * Item click handler for a comment's photo grid that opens the photo viewer on the tapped image,
 * with all of the comment's images available to page through.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.ImageInfo;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.util.TripUtils;

import java.util.ArrayList;

class CommentPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final POICommentListActivity activity;
    final POIComment comment;

    CommentPhotoItemClickListener(POICommentListActivity activity, POIComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ImageInfo> urls = new ArrayList<>();
        for (String s : comment.img_urls) {
            ImageInfo item = new ImageInfo();
            item.img_url = TripUtils.appendOrigSuffix(s);
            urls.add(item);
        }
        // The tapped grid position is used directly as the start index, so grid position n opens
        // img_urls entry n.
        PhotoViewActivity.launch(activity, urls, position);
    }
}
