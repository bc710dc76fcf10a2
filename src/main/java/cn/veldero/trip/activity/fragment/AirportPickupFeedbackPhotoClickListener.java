/*
 * Opens the photo viewer for one feedback row: on click it reaches the activity through the
 * adapter's owning fragment and launches PhotoViewActivity with the row's photo list, starting at
 * index 0.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.PhotoViewActivity;

import java.util.ArrayList;

class AirportPickupFeedbackPhotoClickListener implements View.OnClickListener {
    final AirportPickupDetailFragment.FeedbackAdapter adapter;
    final ArrayList photos;

    AirportPickupFeedbackPhotoClickListener(AirportPickupDetailFragment.FeedbackAdapter adapter, ArrayList photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        PhotoViewActivity.launch(adapter.getFragment().getActivity(), photos, 0);
    }
}
