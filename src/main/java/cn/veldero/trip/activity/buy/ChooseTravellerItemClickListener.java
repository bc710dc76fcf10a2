/*
 * Toggles a traveller in or out of the selection when its list row is tapped. It works directly on
 * the activity's travellers and selectedTravellers lists, then refreshes the count labels and the
 * list.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.Traveller;

class ChooseTravellerItemClickListener implements AdapterView.OnItemClickListener {


    final ChooseTravellerActivity activity;

    ChooseTravellerItemClickListener(ChooseTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Traveller thisTraveller = activity.travellers.get(position);
        if (activity.selectedTravellers.contains(thisTraveller)) {
            activity.selectedTravellers.remove(thisTraveller);
        } else {
            // Adding is refused once the selection holds requiredCount travellers. For example,
            // with requiredCount 2 and two already chosen, tapping a third shows a toast and
            // returns without refreshing anything.
            if (activity.selectedTravellers.size() >= activity.requiredCount) {
                activity.showToast("不能超过出行人数");
                return;
            } else {
                activity.selectedTravellers.add(thisTraveller);
            }
        }

        activity.updateCountLabels();

        activity.adapter.notifyDataSetChanged();
    }
}
