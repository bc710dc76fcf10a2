/*
 * Toggles the invoice selection in the invoice chooser when a list row is tapped, then redraws the
 * list.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.Invoice;

class InvoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseInvoiceActivity activity;

    InvoiceItemClickListener(ChooseInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Invoice invoice = activity.invoices.get(position);
        // Tapping the row already selected, as judged by Invoice.equals, clears the selection; any
        // other row becomes the single selected invoice.
        if (invoice.equals(activity.selectedInvoice)) {
            activity.selectedInvoice = null;
        } else {
            activity.selectedInvoice = invoice;
        }
        // Redraws the list so each row can show whether it is the current selection.
        activity.adapter.notifyDataSetChanged();
    }
}
