/*
 * Delete button handler for one photo cell. It removes the image path at the position given when
 * the listener was made and refreshes the grid.
 */
package cn.veldero.trip.activity;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

    final POICommentAddActivity.PhotoGridAdapter holder;
    final int position;

    RemoveImageClickListener(POICommentAddActivity.PhotoGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removing an entry shifts every later path down by one, and notifyDataSetChanged makes
        // the grid rebind its cells.
        holder.activity.imagePaths.remove(position);
        holder.activity.photoAdapter.notifyDataSetChanged();
    }
}
