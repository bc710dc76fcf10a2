/*
 * Opens a tips dialog for one item, built from the item's info list with each tip's title and
 * content as a pair.
 */
package cn.veldero.trip.activity.buy;

import android.util.Pair;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.dialog.TipsDialog;
import cn.veldero.trip.entity.AgcPduItem;
import cn.veldero.trip.entity.AgcPduItemTip;

import java.util.ArrayList;
import java.util.List;

class PduInfoTipClickListener implements View.OnClickListener {
	final AgcPduChooseItemActivity.ItemAdapter owner;
	final AgcPduItem item;
	
	PduInfoTipClickListener(AgcPduChooseItemActivity.ItemAdapter owner, AgcPduItem item) {
		this.owner=owner;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		TipsDialog dialog = new TipsDialog(owner.activity);
		List<Pair<String, String>> source = new ArrayList<Pair<String, String>>();
		// When isEmpty2 reports the info list empty, the dialog is still shown, just with an empty
		// list of tips.
		if (!ValidationUtils.isEmpty2(item.pdu_info_list)) {
			for (AgcPduItemTip tip : item.pdu_info_list) {
				source.add(Pair.create(tip.title, tip.content));
			}
		}
		dialog.setTips(source);
		dialog.show();
	}	
}
