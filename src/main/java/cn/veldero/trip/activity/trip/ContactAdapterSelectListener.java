/*
 * Works the same way as the item click listener. A click reaches the share activity through the
 * adapter and opens the share dialog for the contact bound when the listener was created.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.entity.jsonentity.GetContact;

class ContactAdapterSelectListener implements View.OnClickListener {

    final ShareTrip2ContactActivity.ContactAdapter adapter;
    final GetContact.ContactItem contactItem;

    ContactAdapterSelectListener(ShareTrip2ContactActivity.ContactAdapter adapter, GetContact.ContactItem contactItem) {
        this.adapter = adapter;
        this.contactItem = contactItem;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showShareDialog(contactItem);
    }
}
