/*
 * On click, raises one visa's count by one with no upper limit. It then redraws the visa list and
 * has the confirm activity recompute its total, all under the activity's lock.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.entity.Visa;

class VisaPlusListener implements View.OnClickListener {


    final TripPduConfirmActivity.VisaAdapter adapter;
    final Visa visa;

    VisaPlusListener(TripPduConfirmActivity.VisaAdapter adapter, Visa visa) {
        this.adapter = adapter;
        this.visa = visa;
    }

    @Override
    public void onClick(View v) {
        synchronized (adapter.activity) {
            visa.count++;
            adapter.notifyDataSetChanged();
            adapter.activity.updateTotal();
        }
    }
}
