/*
 * Handles taps on a label in one of the trip-customization grids. The container decides which
 * selection on the activity changes: destinations and preferences toggle a name in or out, while
 * hotel, state and start city keep one choice. The extra "more" cell instead opens a fuller picker
 * for its grid under its own request code. Ordinary cells end by redrawing their grid through
 * refreshGrid.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

class OptionClickListener implements View.OnClickListener {

    final CustomizeTripActivity.LabelGridAdapter adapter;
    final boolean more;
    final int position;
    final ViewGroup container;

    /**
     * The container is compared by reference against the activity's grid fields; more marks the
     * extra cell that has no item behind it.
     */
    OptionClickListener(CustomizeTripActivity.LabelGridAdapter adapter, boolean more, int position, ViewGroup container) {
        this.adapter = adapter;
        this.more = more;
        this.position = position;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Name stays null for the more cell, because its position does not index a real item.
        String name = null;
        if(!more){
            name = this.adapter.getItems().get(position);
        }
        if(container == this.adapter.activity.destinationGrid){
            if(more){
                // The current destination selection is sent as extra "selcList", and the result
                // returns under request code 18.
                Intent intent = new Intent(this.adapter.activity, CustomizeTripMoreDestinationActivity.class);
                intent.putExtra("selcList", this.adapter.activity.selectedDestinations);
                this.adapter.activity.startActivityForResult(intent, 18);
            }else {
                if (this.adapter.activity.selectedDestinations.contains(name)) {
                    this.adapter.activity.selectedDestinations.remove(name);
                } else {
                    this.adapter.activity.selectedDestinations.add(name);
                }
                this.adapter.activity.refreshGrid(this.adapter.activity.destinationGrid);

            }
        }else if(container == this.adapter.activity.hotelGrid){
            if(more){
                CustomizeTripMoreTypeActivity.start(this.adapter.activity, 17,
                        CustomizeTripMoreTypeActivity.MoreTypeEnum.HOTEL);
            }else{
                // Clearing first keeps a single hotel selected, so tapping another one replaces
                // the old choice.
                this.adapter.activity.selectedHotels.clear();
                this.adapter.activity.selectedHotels.add(name);
                this.adapter.activity.refreshGrid(this.adapter.activity.hotelGrid);
            }

        }else if(container == this.adapter.activity.preferGrid){
            if(more){
                CustomizeTripMoreTypeActivity.start(this.adapter.activity, 20,
                        CustomizeTripMoreTypeActivity.MoreTypeEnum.PREFER);
            }else {
                if (this.adapter.activity.selectedPrefers.contains(name)) {
                    this.adapter.activity.selectedPrefers.remove(name);
                } else {
                    this.adapter.activity.selectedPrefers.add(name);
                }
                this.adapter.activity.refreshGrid(this.adapter.activity.preferGrid);
            }
        }else if(container == this.adapter.activity.startCityGrid){
            // This grid has no more branch; the tapped name simply replaces any earlier start
            // city.
            this.adapter.activity.selectedStartCities.clear();
            this.adapter.activity.selectedStartCities.add(name);
            this.adapter.activity.refreshGrid(this.adapter.activity.startCityGrid);
        }else if(container == this.adapter.activity.stateGrid){
            if(more){
                CustomizeTripMoreTypeActivity.start(this.adapter.activity, 19,
                        CustomizeTripMoreTypeActivity.MoreTypeEnum.STATE);
            }else {
                this.adapter.activity.selectedStates.clear();
                this.adapter.activity.selectedStates.add(name);
                this.adapter.activity.refreshGrid(this.adapter.activity.stateGrid);
            }
        }
    }
}
