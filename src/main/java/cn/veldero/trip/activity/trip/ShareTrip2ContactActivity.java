/*
 * Connects the share-to-contact flow. onCreate reads the trip id, attaches the adapter and search
 * listener, and starts ContactLoadTask behind a cancellable progress dialog. The task returns
 * contacts from the cache or the address book; onPostExecute stores them in contacts, fills the
 * adapter through filterContacts and hands the list to ContactShareThread. Picking a contact opens
 * showShareDialog, and ShareCallback handles the result of the share request, toasting and
 * finishing on success. onDestroy cancels the load task and any share requests.
 */
package cn.veldero.trip.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.CacheManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.jsonentity.GetContact;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a trip with one of the phone's contacts. The contacts are read from the phone once and
 * kept in the cache for GetContact's cache time, so reopening the screen soon after reads the
 * cache instead; the search box filters them by name or number.
 */
public class ShareTrip2ContactActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    @ViewInject(R.id.edt_search)
    EditText searchEdit;

    @ViewInject(R.id.list_contact)
    ListView contactList;

    /**
     * Sends the share request; its requests are cancelled in onDestroy.
     */
    TripApi service;

    /**
     * Read from the "user_trip_id" extra that start() puts in; null if the screen was opened
     * without it.
     */
    String tripId;

    /**
     * Every contact loaded; the adapter shows those matching the search text.
     */
    List<GetContact.ContactItem> contacts = new ArrayList<GetContact.ContactItem>();

    private ContactAdapter adapter;

    /**
     * Kept so that onDestroy and the progress dialog's cancel listener can stop the same task.
     */
    private ContactLoadTask loadTask;

    /**
     * The extra name here must match the one onCreate reads.
     */
    public static void start(Context context, String userTripId) {
        Intent intent = new Intent(context, ShareTrip2ContactActivity.class);
        intent.putExtra("user_trip_id", userTripId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_trip_contact);
        ViewUtils.inject(this);

        titleView.setText("分享行程");
        tripId = getIntent().getStringExtra("user_trip_id");
        service = new TripApi();

        adapter = new ContactAdapter();
        // The adapter is in place before loading starts, so filterContacts always has one to fill.
        contactList.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(new ShareTrip2ContactEditorActionListener(this));

        loadTask = new ContactLoadTask(this);
        // The dialog is opened before execute, so onPostExecute always has one to hide.
        showProgress("读取联系人...", true, new ShareTaskCancelListener(loadTask));
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) makes isCancelled true, so the read loop stops early; onPostExecute is not
        // called for a cancelled task.
        loadTask.cancel(true);
        service.cancelAll();
    }

    @OnClick(R.id.comm_btn_left)
    void actionBack(View view) {
        finish();
    }

    void showShareDialog(GetContact.ContactItem contactItem) {
        SimpleDialog dialog = new SimpleDialog(this);
        // The contact's name is shown in quotes in the question.
        dialog.setDialogTitle("分享行程").setContent("将行程分享给\"" + contactItem.name + "\"?");
        dialog.setButtons("取消", null, "确定", new ShareContactClickListener(this, contactItem));
        dialog.show();
    }

    /**
     * Shows the contacts whose name or number holds the trimmed search text; empty text shows all.
     */
    void filterContacts() {
        String keyword = searchEdit.getText().toString().trim();
        List<GetContact.ContactItem> shown = new ArrayList<GetContact.ContactItem>();
        for (GetContact.ContactItem item : contacts) {
            // Numbers are stored without spaces or dashes but the keyword is only trimmed, so
            // "138" matches a stored "13800000001" while "138 0000" does not.
            if (ValidationUtils.isEmpty2(keyword) || item.name.contains(keyword)
                    || item.phoneNum.contains(keyword)) {
                shown.add(item);
            }
        }
        // A new list is built on every call; contacts itself is never changed.
        adapter.setItems(shown);
    }

    /**
     * Runs off the main thread (ContactShareThread). A failed write is only logged; the contacts
     * are read from the phone again next time.
     */
    void saveContacts(List contacts) {
        GetContact entity = new GetContact();
        // The list goes into data as given; the cache key from getCacheKey is the one
        // ContactLoadTask reads, so both must build GetContact the same way.
        entity.data = contacts;
        try {
            new CacheManager<GetContact>(entity).saveToCache(entity, entity.getCacheKey());
        } catch (DBException e) {
            e.printStackTrace();
        }
    }

    class ShareCallback extends TaskManager.SimpleTaskCallback<Void> {

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }

        @Override
        public void onSuccess(Void result) {
            hideProgress();
            showToast("分享成功");
            finish();
        }
    }

    class ContactAdapter extends BaseAdapter {

        /**
         * Gives the row listeners the outer activity.
         */
        final ShareTrip2ContactActivity activity = ShareTrip2ContactActivity.this;

        private List<GetContact.ContactItem> items = new ArrayList<GetContact.ContactItem>();

        void setItems(List<GetContact.ContactItem> items) {
            // The list is kept by reference, not copied, which is why filterContacts builds a
            // fresh one each time.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.share_contact_item, null);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GetContact.ContactItem item = items.get(position);
            holder.nameText.setText(item.name);
            holder.phoneText.setText(item.phoneNum);
            // Rows are reused, so both listeners are set again on every bind to point at the item
            // now shown; the row and the select button get the same item.
            convertView.setOnClickListener(new ContactAdapterItemClickListener(this, item));
            holder.selectButton.setOnClickListener(new ContactAdapterSelectListener(this, item));
            return convertView;
        }
    }

    static class ViewHolder {
        @ViewInject(R.id.txt_name) TextView nameText;
        @ViewInject(R.id.txt_phone) TextView phoneText;
        @ViewInject(R.id.btn_select) View selectButton;
    }

    /**
     * Reads the contacts from the cache while it is fresh, else from the phone's address book. Each
     * number is listed once (ContactItem is equal by number).
     */
    static class ContactLoadTask extends AsyncTask<Void, Void, List<GetContact.ContactItem>> {

        final ShareTrip2ContactActivity activity;

        /**
         * Set to true only when the list came from the cache.
         */
        boolean loadedFromDb;

        ContactLoadTask(ShareTrip2ContactActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<GetContact.ContactItem> doInBackground(Void... params) {
            GetContact entity = new GetContact();
            CacheManager<GetContact> cache = new CacheManager<GetContact>(entity);
            String cacheKey = entity.getCacheKey();
            // The cache is read only while fresh; an expired entry, a read error, or an entry
            // without data all fall through to the address book.
            if (!cache.isCacheExpired(cacheKey)) {
                try {
                    GetContact cached = cache.getCache(cacheKey);
                    if (cached != null && cached.data != null) {
                        loadedFromDb = true;
                        return cached.data;
                    }
                } catch (DBException e) {
                    e.printStackTrace();
                }
            }

            List<GetContact.ContactItem> list = new ArrayList<GetContact.ContactItem>();
            // Sorted by display name; the indices 0 and 1 used below follow this projection order.
            Cursor cursor = activity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // No address book on this device gives no cursor.
            if (cursor == null) {
                // The list is still empty here, so the screen just shows no contacts.
                return list;
            }
            // isCancelled is checked on every row, so cancelling stops the read, and the rows
            // gathered so far are returned.
            while (cursor.moveToNext() && !isCancelled()) {
                String number = cursor.getString(1);
                // Entries with no number are skipped.
                if (ValidationUtils.isEmpty2(number)) {
                    continue;
                }
                GetContact.ContactItem item = new GetContact.ContactItem();
                item.name = cursor.getString(0);
                // "138 0000-0001" is stored as "13800000001".
                item.phoneNum = number.replace(" ", "").replace("-", "");
                // contains uses ContactItem's equality by number, so "138-0000-0001" and
                // "13800000001" from two entries count as one; the first, which is the earliest by
                // name, is kept.
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
            // Reached when the loop ends, including after a cancellation.
            cursor.close();
            return list;
        }

        @Override
        protected void onPostExecute(List<GetContact.ContactItem> result) {
            // Hides the progress dialog opened in onCreate.
            activity.hideProgress();
            activity.contacts = result;
            // Applies whatever search text was typed while loading.
            activity.filterContacts();
            // The thread gets the task itself along with the list, and it starts whether the list
            // came from the cache or from the phone.
            new ContactShareThread(this, result).start();
        }
    }
}
