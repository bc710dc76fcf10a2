/*
 * Opens the photo viewer with a feedback entry's photo list when a photo is tapped, reaching the
 * host activity through the owning adapter's fragment.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.PhotoViewActivity;

import java.util.ArrayList;

class TicketActFeedbackPhotoClickListener implements View.OnClickListener {

    final TicketActDetailFragment.FeedbackAdapter owner;
    final ArrayList photos;

    TicketActFeedbackPhotoClickListener(TicketActDetailFragment.FeedbackAdapter adapter, ArrayList photos) {
        owner = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        // The third argument is always 0.0, whichever view was clicked.
        PhotoViewActivity.launch(owner.fragment.getActivity(), photos, 0.0);
    }

}
