/*
 * Toggles one destination name in the owning activity's shared selected collection when its row is
 * clicked, then redraws the list so the row shows its new state.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class DestinationClickListener implements View.OnClickListener {

    final CustomizeTripMoreDestinationActivity.ItemAdapter adapter;
    final int position;

    DestinationClickListener(CustomizeTripMoreDestinationActivity.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The name is read from the adapter's current items at click time, using the position
        // fixed when this listener was built.
        String name = this.adapter.getItems().get(position);
        if(this.adapter.activity.selected.contains(name)){
            this.adapter.activity.selected.remove(name);
        }else{
            this.adapter.activity.selected.add(name);
        }
        this.adapter.notifyDataSetChanged();
    }
}
