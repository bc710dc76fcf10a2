/*
 * On click, shows one insurance's des1 text in a tips dialog as a single titled pair.
 */
package cn.veldero.trip.activity.buy;

import android.util.Pair;
import android.view.View;

import cn.veldero.trip.dialog.TipsDialog;
import cn.veldero.trip.entity.Insurance;

import java.util.ArrayList;
import java.util.List;

class InsuranceDescListener implements View.OnClickListener {


    final TripPduConfirmActivity.InsuranceAdapter adapter;
    final Insurance insurance;

    InsuranceDescListener(TripPduConfirmActivity.InsuranceAdapter adapter, Insurance insurance) {
        this.adapter = adapter;
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        TipsDialog tipsDialog = new TipsDialog(adapter.activity);
        // setTips takes a list of title and text pairs, and only the des1 entry is added here, so
        // the dialog shows one section.
        List<Pair<String, String>> tipsArrray = new ArrayList<>();
        tipsArrray.add(Pair.create("主要保险", insurance.des1));
        tipsDialog.setTips(tipsArrray);
        tipsDialog.show();
    }
}
