/*
 * On click, lowers one visa's count by one without going below zero. It then redraws the visa list
 * and has the confirm activity recompute its total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.entity.Visa;

class VisaMinusListener implements View.OnClickListener {

    final TripPduConfirmActivity.VisaAdapter adapter;
    final Visa visa;

    VisaMinusListener(TripPduConfirmActivity.VisaAdapter adapter, Visa visa) {
        this.adapter = adapter;
        this.visa = visa;
    }

    @Override
    public void onClick(View v) {
        // Holds the activity's monitor, as the visa plus listener does, while the count and total
        // change.
        synchronized (adapter.activity) {
            visa.count--;
            visa.count = Math.max(0, visa.count);
            adapter.notifyDataSetChanged();
            adapter.activity.updateTotal();
        }
    }
}
