/*
 * Click listener that hands every click on its view to setupViews on the charter car submit
 * activity it was built with.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class CharterCarSubmitListener implements View.OnClickListener {

    final AgcCharterCarPduSumbitActivity activity;

    CharterCarSubmitListener(AgcCharterCarPduSumbitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupViews();
    }
}
