/*
 * Opens the photo viewer at index 0 with the one-image list built in FeedbackAdapter.getView, and
 * reaches the activity through the adapter's outer fragment.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.PhotoViewActivity;

import java.util.ArrayList;

class ChareteredBusFeedbackPhotoClickListener implements View.OnClickListener {

    final ArrayList images;
    final ChareteredBusDetailFragment.FeedbackAdapter adapter;

    ChareteredBusFeedbackPhotoClickListener(ChareteredBusDetailFragment.FeedbackAdapter adapter, ArrayList images){
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        PhotoViewActivity.launch(adapter.fragment.getActivity(), images, 0);
    }
}
