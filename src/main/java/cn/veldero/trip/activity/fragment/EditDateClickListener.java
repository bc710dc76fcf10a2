/*
 * Opens the set-date screen for one schedule row, passing the row id under "data".
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.trip.TripScheduleSetDateActivity;
import cn.veldero.trip.entity.UserScheduleInfo;

/**
 * Holds the adapter only to reach its list fragment, and holds the schedule row whose date is to
 * be changed.
 */
class EditDateClickListener implements View.OnClickListener {
    final TripListFragment.TripAdapter adapter;
    final UserScheduleInfo info;

    EditDateClickListener(TripListFragment.TripAdapter adapter, UserScheduleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), TripScheduleSetDateActivity.class);
        intent.putExtra("data", info.id);
        // The activity is started from the parent fragment with REQ_CODE_SET_DATE, so
        // TripsFragment receives the result and reloads the list on RESULT_OK.
        adapter.fragment.getParentFragment().startActivityForResult(intent, TripsFragment.REQ_CODE_SET_DATE);
    }
}
