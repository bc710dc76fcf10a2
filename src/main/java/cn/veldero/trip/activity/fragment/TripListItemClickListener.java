/*
 * Item click handler for the trip list that opens the matching detail view in the parent
 * TripsFragment, chosen by the row's target type.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.UserScheduleInfo;

class TripListItemClickListener implements AdapterView.OnItemClickListener {
    final TripListFragment fragment;

    TripListItemClickListener(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // ListView positions count the header rows, so with one header a tap at position 3
            // reads trips index 2.
            int headerCount = fragment.listView.getRefreshableView().getHeaderViewsCount();
            position -= headerCount;
            UserScheduleInfo info = fragment.trips.get(position);
            switch (info.target_type) {
                // Type 1 opens the trip detail and uses import_type as the source type. Passing
                // true for removeList hides the list instead of removing it.
                case 1:
                    ((TripsFragment) fragment.getParentFragment()).showTripDetail(info.id, info.import_type, "", true, true);
                    break;
                case 2:
                    int subType = info.target_sub_type;
                    // Sub types 1, 3 and 6 share the target view and pass the sub type on; 2, 4
                    // and 5 each have their own view, and any other value does nothing.
                    if (subType == 1 || subType == 3 || subType == 6) {
                        ((TripsFragment) fragment.getParentFragment()).showTargetTrip(info.id, true, true, subType);
                    } else if (subType == 2) {
                        ((TripsFragment) fragment.getParentFragment()).showDestination(info.id, true, true);
                    } else if (subType == 4) {
                        ((TripsFragment) fragment.getParentFragment()).showCityTrip(info.id, true, true);
                    } else if (subType == 5) {
                        ((TripsFragment) fragment.getParentFragment()).showSpotTrip(info.id, true, true);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, for example a tap on a header row, which gives
            // a negative index, or a parent that is not a TripsFragment.
            e.printStackTrace();
        }
    }
}
