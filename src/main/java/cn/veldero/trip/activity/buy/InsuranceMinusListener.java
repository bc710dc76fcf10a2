/*
 * On click, lowers one insurance's count by one without going below zero. It then redraws the
 * insurance list and has the confirm activity recompute its total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.entity.Insurance;

class InsuranceMinusListener implements View.OnClickListener {


    final TripPduConfirmActivity.InsuranceAdapter adapter;
    final Insurance insurance;

    InsuranceMinusListener(TripPduConfirmActivity.InsuranceAdapter adapter, Insurance insurance) {
        this.adapter = adapter;
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        // Locks on the adapter's activity, the same monitor the insurance plus listener takes, so
        // count changes and updateTotal do not interleave.
        synchronized (adapter.activity) {
            insurance.count--;
            // A count of 0 drops to -1 and is raised back to 0, so extra taps at zero change
            // nothing.
            insurance.count = Math.max(0, insurance.count);
            adapter.notifyDataSetChanged();
            adapter.activity.updateTotal();
        }
    }
}
