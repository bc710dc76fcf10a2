/*
 * A worker thread that, once started, saves the contact list through the share activity. It skips
 * the save when the load task reports that the contacts came from the database.
 */
package cn.veldero.trip.activity.trip;

import java.util.List;

class ContactShareThread extends Thread {

    final ShareTrip2ContactActivity.ContactLoadTask task;
    final List contacts;

    ContactShareThread(ShareTrip2ContactActivity.ContactLoadTask task, List contacts) {
        this.task = task;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        if (!task.loadedFromDb) task.activity.saveContacts(contacts);
    }
}
