/*
 * On click, raises one insurance's count by one. It then redraws the insurance list and has the
 * confirm activity recompute its total, holding the activity's lock throughout.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.entity.Insurance;

class InsurancePlusListener implements View.OnClickListener {


    final TripPduConfirmActivity.InsuranceAdapter adapter;
    final Insurance insurance;

    InsurancePlusListener(TripPduConfirmActivity.InsuranceAdapter adapter, Insurance insurance) {
        this.adapter = adapter;
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        synchronized (adapter.activity) {
            // No upper limit is applied here, unlike the zero floor in the minus listener.
            insurance.count++;
            adapter.notifyDataSetChanged();
            adapter.activity.updateTotal();
        }
    }
}
