/*
 * Click listener for one traveller row. It opens the traveller edit screen with type 2 and that
 * traveller as extras, and the screen's result goes back to the adapter's activity under request
 * code 17.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.profile.CommTravellerEditActivity;
import cn.veldero.trip.entity.Traveller;

class ChooseTravellerEditListener implements View.OnClickListener {
    final ChooseTravellerActivity.TravellerAdapter adapter;
    final Traveller traveller;

    ChooseTravellerEditListener(ChooseTravellerActivity.TravellerAdapter adapter, Traveller traveller) {
        this.adapter = adapter;
        this.traveller = traveller;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CommTravellerEditActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("data", traveller);
        // The adapter's activity starts the screen, so that activity's onActivityResult receives
        // request code 17.
        adapter.activity.startActivityForResult(intent, 17);
    }
}
