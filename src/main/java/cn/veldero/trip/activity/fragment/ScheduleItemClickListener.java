/*
 * Opens the single-item detail screen for a tapped schedule entry. Only entries whose target_type
 * is 2 react, and their target_sub_type chooses the arguments passed on.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.trip.TripSingleItemDetailActivity;
import cn.veldero.trip.entity.UserScheduleInfo;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final DayInfoFragment owner;

	ScheduleItemClickListener(DayInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used as an index into scheduleList directly.
		UserScheduleInfo schedule = owner.scheduleList.get(position);
		if (schedule.target_type == 2) {
			// Sub-types 1, 3 and 6 all pass 1 and forward the sub-type itself; 2, 4 and 5 pass 2,
			// 3 and 4 with -1; any other sub-type does nothing.
			switch (schedule.target_sub_type) {
			case 1:
			case 3:
			case 6:
				TripSingleItemDetailActivity.start(owner.getActivity(), schedule.id, 1, schedule.target_sub_type, false);
				break;
			case 2:
				TripSingleItemDetailActivity.start(owner.getActivity(), schedule.id, 2, -1, false);
				break;
			case 4:
				TripSingleItemDetailActivity.start(owner.getActivity(), schedule.id, 3, -1, false);
				break;
			case 5:
				TripSingleItemDetailActivity.start(owner.getActivity(), schedule.id, 4, -1, false);
				break;
			}
		}
	}
}
