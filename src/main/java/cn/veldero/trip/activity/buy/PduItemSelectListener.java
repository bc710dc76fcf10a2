/*
 * Starts the submit screen for the tapped item. It passes the activity's product type and item id
 * together with this item's own id and name.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.entity.AgcPduItem;

class PduItemSelectListener implements View.OnClickListener {
	final AgcPduItem item;
	final AgcPduChooseItemActivity.ItemAdapter owner;
	
	PduItemSelectListener(AgcPduChooseItemActivity.ItemAdapter owner, AgcPduItem item) {
		this.owner=owner;
		this.item=item;
	}
	
	@Override
	public void onClick(View v) {
		PduSubmitBaseActivity.startPduSubmitActivity(owner.activity,
				owner.activity.pduType, owner.activity.itemId, item.id, item.name);
	}

}
