/*
 * Deletes one saved invoice when its delete control is clicked, showing a progress indicator while
 * the request runs.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.UserInfo;

class InvoiceDeleteListener implements View.OnClickListener {
    final CommInvoicesActivity activity;
    final Invoice invoice;
    final int position;

    InvoiceDeleteListener(CommInvoicesActivity commInvoicesActivity, Invoice invoice, int position) {
        super();
        this.activity = commInvoicesActivity;
        this.invoice = invoice;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress("删除中...", false, null);
        UserInfo user = AppPreferences.getLoginUser();
        // The login user's uuid and token go with the request; a DeleteCallback bound to this
        // activity receives the row position captured when the listener was built.
        activity.adapter.deleteInvoice(user.uuid, user.token, invoice, activity.new DeleteCallback(position));
    }
}
