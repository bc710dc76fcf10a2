/*
 * A click on the customize entry in the trip search results launches the customize-trip screen
 * through CustomizeTripActivity.launch, with this activity as the source.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class SearchTripResultCustomizeClickListener implements View.OnClickListener {

    final SearchTripResultActivity activity;

    SearchTripResultCustomizeClickListener(SearchTripResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomizeTripActivity.launch(activity);
    }
}
