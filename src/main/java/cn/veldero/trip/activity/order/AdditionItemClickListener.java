package cn.veldero.trip.activity.order;

import android.util.Pair;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.dialog.TipsDialog;
import cn.veldero.trip.entity.AgcPduItem;
import cn.veldero.trip.entity.AgcPduItemTip;

import java.util.ArrayList;
import java.util.List;

/**
 * The button of an extra item in the order detail: shows the item's info entries as title and
 * content pairs in a tips dialog, as the item picker does.
 */
class AdditionItemClickListener implements View.OnClickListener {

    final AgcOrderDetailActivity.AdditionAdapter adapter;
    final AgcPduItem item;

    AdditionItemClickListener(AgcOrderDetailActivity.AdditionAdapter adapter, AgcPduItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TipsDialog dialog = new TipsDialog(v.getContext());
        List<Pair<String, String>> source = new ArrayList<Pair<String, String>>();
        // With no info entries, the dialog still opens with an empty list.
        if (!ValidationUtils.isEmpty2(item.pdu_info_list)) {
            for (AgcPduItemTip tip : item.pdu_info_list) {
                // Each entry becomes a title and content pair, kept in list order.
                source.add(Pair.create(tip.title, tip.content));
            }
        }
        dialog.setTips(source);
        dialog.show();
    }
}
