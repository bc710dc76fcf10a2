/*
 * Handles taps in the comment-adding photo grid. It opens the picture picker only for cells beyond
 * the stored image paths.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentAddItemClickListener implements AdapterView.OnItemClickListener {

    final POICommentAddActivity activity;

    CommentAddItemClickListener(POICommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three paths, positions 0 to 2 are photos and do nothing; position 3 or later opens
        // the picker.
        if (position > activity.imagePaths.size() - 1) {
            activity.openPicturePicker();
        }
    }
}
