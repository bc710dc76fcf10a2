/*
 * Hosts a TripDetailFragment built from the launch extras. It also relays the date returned by a
 * child screen started with request code 1102. That date, plus a needRefresh flag when set,
 * becomes this activity's own result. It is also passed to whatever ResultCallback was given to
 * setFragment.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.fragment.ResultCallback;
import cn.veldero.trip.activity.fragment.TripDetailFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_trip_detail)
public class TripDetailActivity extends FragmentActivity {

    private String tripId;
    private int importType;
    private String pduId;
    private boolean fromPduDetail;
    private String dayOrder;

    /**
     * Receives dates from request 1102. While it is null, the date is still set as this activity's
     * result but is not forwarded.
     */
    private ResultCallback fragment;

    public static void start(Activity activity, String tripId, int importType, String pduId, boolean isFromPduDetail,
            String dayOrder) {
        Intent intent = new Intent(activity, TripDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("trip_id", tripId);
        bundle.putInt("import_type", importType);
        bundle.putString("pdu_id", pduId);
        bundle.putBoolean("isFromPduDetail", isFromPduDetail);
        bundle.putString("day_order", dayOrder);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void setFragment(ResultCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1102:
                // data is only read on RESULT_OK, so a cancelled child leaves this activity's
                // result unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String date = bundle.getString("date");
                        boolean needRefresh = bundle.getBoolean("needRefresh");
                        Intent intent = new Intent();
                        intent.putExtra("date", date);
                        // needRefresh is copied only when true. When false the extra is simply
                        // absent, which a getBooleanExtra with default false reads the same way.
                        if (needRefresh) {
                            intent.putExtra("needRefresh", true);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        if (fragment != null) {
                            fragment.onResult(date);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its default (null, 0 or false), and the fragment is
        // built from those values.
        if (bundle != null) {
            tripId = bundle.getString("trip_id");
            importType = bundle.getInt("import_type");
            pduId = bundle.getString("pdu_id");
            fromPduDetail = bundle.getBoolean("isFromPduDetail");
            dayOrder = bundle.getString("day_order");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_trip_detail,
                TripDetailFragment.newInstance(tripId, importType, pduId, fromPduDetail, dayOrder));
        // commitAllowingStateLoss does not throw if state was already saved.
        // executePendingTransactions then applies the add at once, so the fragment exists when
        // onCreate returns.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
