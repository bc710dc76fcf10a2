/*
 * Opens the invoice edit screen for one adapter row: a click starts CommInvoiceEditActivity from
 * the adapter's activity with type 2 and this Invoice as extras, and the result returns to that
 * activity under request code 17.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.profile.CommInvoiceEditActivity;
import cn.veldero.trip.entity.Invoice;

class InvoiceEditClickListener implements View.OnClickListener {
    final Invoice       invoice;
    final ChooseInvoiceActivity.InvoiceAdapter adapter;
    InvoiceEditClickListener(ChooseInvoiceActivity.InvoiceAdapter adapter, Invoice invoice) {
        this.adapter = adapter;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CommInvoiceEditActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("data", invoice);
        adapter.activity.startActivityForResult(intent, 17);
    }
}
