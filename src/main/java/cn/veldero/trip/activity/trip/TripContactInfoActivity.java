/*
 * Shows a trip's contact numbers as a list: an optional service telephone row first, then one row
 * per country with embassy and police numbers. With importType 0 the rows come from a bundled
 * sample JSON asset, and nothing is requested. Otherwise, whatever tripApi.loadTripContactInfo
 * returns is shown at once, and a network request follows. Its callback replaces the rows and
 * switches between the loading, list and failure layouts. contactInfo and countryContactInfos are
 * the state that the callback writes and the adapter reads.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.entity.CountryContactInfos;
import cn.veldero.trip.entity.TripContactInfo;
import cn.veldero.trip.entity.jsonentity.GetTripContactInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程的常用联系方式
 */
@ContentView(R.layout.activity_trip_contact_info)
public class TripContactInfoActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    @ViewInject(R.id.tv_fail)
    TextView failTextView;

    @ViewInject(R.id.contactListView)
    private ListView contactListView;

    @ViewInject(R.id.comm_layout_loading)
    private View loadingLayout;

    @ViewInject(R.id.comm_layout_fail)
    private View failLayout;

    private int tripType;
    private String tripId;
    /**
     * Defaults to -1, so an intent with no extras takes the network path. If extras exist but lack
     * the key, getInt yields 0, which selects the sample-asset path.
     */
    private int importType = -1;

    /**
     * The single list backing the adapter. It is created once in initData and afterwards only
     * cleared and refilled, so the adapter always reads the same instance.
     */
    private List<CountryContactInfos> countryContactInfos;
    /**
     * Its service_tel decides whether row 0 is a service row, both in getCount and in getView.
     */
    private TripContactInfo contactInfo;
    private ContactListAdapter contactAdapter;

    private TripService tripApi;

    /**
     * The extras are read back in initData under the same keys: type, id and importType.
     */
    public static void start(Activity activity, int tripType, String tripId, int importType) {
        Intent intent = new Intent(activity, TripContactInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", tripType);
        bundle.putString("id", tripId);
        bundle.putInt("importType", importType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.comm_btn_left)
    private void backListener(View v) {
        finish();
    }

    private void initData() {

        failTextView.setText("点击屏幕，重新加载");

        titleText.setText("常用联系方式");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tripType = bundle.getInt("type");
            tripId = bundle.getString("id");
            importType = bundle.getInt("importType");
        }

        tripApi = new TripService();

        countryContactInfos = new ArrayList<CountryContactInfos>();
        contactAdapter = new ContactListAdapter();
        contactListView.setAdapter(contactAdapter);

        // Sample mode: no request is made, so the loading and failure layouts are hidden straight
        // away and the list is shown.
        if (importType == 0) {
            loadingLayout.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            // Parses the bundled example asset, and its country entries become the rows.
            contactInfo = loadSampleContactInfo();
            if (contactInfo.countryContactInfos != null && !contactInfo.countryContactInfos.isEmpty()) {
                countryContactInfos.addAll(contactInfo.countryContactInfos);
                contactAdapter.notifyDataSetChanged();
            }
        } else {
            // The synchronous result is shown before the network answer arrives. A null result or
            // an empty list simply leaves the rows empty.
            contactInfo = tripApi.loadTripContactInfo(tripType, tripId);
            if (contactInfo != null && contactInfo.countryContactInfos != null
                    && !contactInfo.countryContactInfos.isEmpty()) {
                countryContactInfos.addAll(contactInfo.countryContactInfos);
            }
            contactAdapter.notifyDataSetChanged();

            // The request is always issued on this path, even when rows were already shown.
            // ContactInfoCallback decides which layout ends up visible.
            tripApi.getTripContactInfo(tripType, tripId, new ContactInfoCallback());
        }
    }

    // assets/examplecontactinfo.txt
    private TripContactInfo loadSampleContactInfo() {
        // Reads the asset as text and parses it through GetTripContactInfo, returning the parsed
        // entity's data field.
        String text = readAssetText("examplecontactinfo.txt");

        GetTripContactInfo result = new GetTripContactInfo();
        // A parse failure is only printed. result then stays the freshly constructed entity, and
        // its data is returned unchanged.
        try {
            result = result.parseJson2Entity(text);
        } catch (NetworkException e) {
            e.printStackTrace();
        }

        return result.data;
    }

    @OnClick(R.id.comm_layout_fail)
    private void loadFailListener(View v) {
        // Tapping the failure layout retries the request. Only the loading layout is made visible
        // here, and the callback hides the others as needed.
        loadingLayout.setVisibility(View.VISIBLE);
        tripApi.getTripContactInfo(tripType, tripId, new ContactInfoCallback());
    }

    /**
     * Allocates a buffer of in.available() bytes, fills it with one read and decodes it as UTF-8.
     * On any exception it shows a toast and returns null.
     */
    public String readAssetText(String fileName) {
        try {
            InputStream in = getResources().getAssets().open(fileName);
            int length = in.available();
            byte[] buffer = new byte[length];

            in.read(buffer);
            in.close();

            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            showToast("对不起，没有找到指定文件！");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initData, because it writes to failTextView, titleText and
        // contactListView.
        ViewUtils.inject(this);

        initData();
    }

    /**
     * Ends each fetch. On error, the list stays visible if earlier rows exist; otherwise the
     * failure layout with its tap-to-retry text is shown.
     */
    private class ContactInfoCallback extends TaskManager.SimpleTaskCallback<TripContactInfo> {
        @Override
        public void onError2(BaseException exception) {
            handleException(exception);
            loadingLayout.setVisibility(View.GONE);
            if (ValidationUtils.isEmpty2(countryContactInfos)) {
                contactListView.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                contactListView.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(TripContactInfo result) {
            // A null result returns before any layout change, so the loading layout keeps its
            // current visibility.
            if (result == null) {
                return;
            }

            loadingLayout.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            contactInfo = result;
            List<CountryContactInfos> items = result.countryContactInfos;
            // Rows are replaced only by a non-empty list; null or empty keeps what was shown.
            // contactInfo is still replaced, so the service row follows the new result.
            if (items != null && !items.isEmpty()) {
                countryContactInfos.clear();
                countryContactInfos.addAll(items);
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    private class ContactListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ContactListAdapter() {
            inflater = LayoutInflater.from(TripContactInfoActivity.this);
        }

        @Override
        public int getCount() {
            // +1 for service_tel, only when it is set
            int extra = contactInfo != null && !TextUtils.isEmpty(contactInfo.service_tel) ? 1 : 0;
            // For example, a service_tel plus three countries gives 4 rows, and no service_tel
            // gives 3.
            return countryContactInfos.size() + extra;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself; getView looks up the real data from
            // countryContactInfos.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            View view = null;

            // Row 0 is the service row whenever service_tel is non-empty. Each call inflates a
            // fresh view, and the recycled view in arg1 is not reused.
            if (!TextUtils.isEmpty(contactInfo.service_tel) && arg0 == 0) {
                view = inflater.inflate(R.layout.trip_service_contact_item, null);

                ServiceContactHolder holder = new ServiceContactHolder();
                ViewUtils.inject(holder, view);
                view.setTag(holder);

                holder.serviceTelText.setText(contactInfo.service_tel);

            } else {
                view = inflater.inflate(R.layout.trip_other_contact_item, null);

                CountryContactHolder holder = new CountryContactHolder();
                ViewUtils.inject(holder, view);
                view.setTag(holder);

                int pos = arg0;
                // When a service row exists, country rows shift by one, so row 3 reads
                // countryContactInfos index 2.
                if (!TextUtils.isEmpty(contactInfo.service_tel)) {
                    pos = arg0 - 1;
                }

                CountryContactInfos info = countryContactInfos.get(pos);
                holder.countryNameText.setText(info.country_name);
                holder.embassyTelText.setText(info.tel_embassy);
                holder.policeTelText.setText(info.tel_police);
            }

            return view;
        }

        /**
         * ViewUtils.inject(holder, view) fills these fields from the inflated row by their
         * ViewInject ids.
         */
        class ServiceContactHolder {
            @ViewInject(R.id.txt_tel_service)
            TextView serviceTelText;
        }

        class CountryContactHolder {
            @ViewInject(R.id.txt_country_name)
            TextView countryNameText;

            @ViewInject(R.id.txt_tel_embassy)
            TextView embassyTelText;

            @ViewInject(R.id.txt_tel_police)
            TextView policeTelText;
        }
    }
}
