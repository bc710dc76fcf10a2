/*
 * Handles a click on a contact row by reaching the share activity through the adapter. It opens
 * the share dialog for the contact that was captured when the listener was built.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.entity.jsonentity.GetContact;

class ContactAdapterItemClickListener implements View.OnClickListener {

    final ShareTrip2ContactActivity.ContactAdapter adapter;
    final GetContact.ContactItem contactItem;

    ContactAdapterItemClickListener(ShareTrip2ContactActivity.ContactAdapter adapter, GetContact.ContactItem contactItem) {
        this.adapter = adapter;
        this.contactItem = contactItem;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showShareDialog(contactItem);
    }
}
