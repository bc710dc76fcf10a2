/*
 * Opens the photo viewer when a feedback thumbnail is tapped. It passes the feedback adapter's
 * host activity and the photo list that the adapter built for that row, with 0.0D as the third
 * argument.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.PhotoViewActivity;

import java.util.ArrayList;

class PoiTicketFeedbackPhotoClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        PhotoViewActivity.launch(adapter.getFragment().getActivity(), photos, 0.0D);
    }

    final TicketActDetailFragment2.FeedbackAdapter adapter;
    final ArrayList photos;

    PoiTicketFeedbackPhotoClickListener(TicketActDetailFragment2.FeedbackAdapter adapter, ArrayList photos)
    {
       this.adapter = adapter;
           this.photos = photos;
    }
}
