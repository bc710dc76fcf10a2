package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.PhotoViewActivity;

import java.util.ArrayList;

class PhotoClickListener2 implements View.OnClickListener {

    final TicketActDetailFragment.FeedbackAdapter owner;
    final ArrayList photos;

    PhotoClickListener2(TicketActDetailFragment.FeedbackAdapter c, ArrayList p) {
        owner = c;
        photos = p;
    }

    @Override
    public void onClick(View v) {
        // Always opens the viewer at the first photo.
        PhotoViewActivity.launch(owner.fragment.getActivity(), photos, 0.0);
    }

}
