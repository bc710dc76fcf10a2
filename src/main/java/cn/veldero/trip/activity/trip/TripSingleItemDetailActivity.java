/*
 * Shows the detail of one trip item in a fragment chosen by the target_type extra. start packs the
 * id, type, sub-type and history flag. onCreate reads them back, createFragment maps the type to a
 * fragment, and the fragment is added to R.id.layout_single_item_detail in one transaction applied
 * at once.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.fragment.AirportPickupDetailFragment;
import cn.veldero.trip.activity.fragment.BaseFragment;
import cn.veldero.trip.activity.fragment.ChareteredBusDetailFragment;
import cn.veldero.trip.activity.fragment.TicketActDetailFragment;
import cn.veldero.trip.activity.fragment.TicketActDetailFragment2;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_trip_single_item_detail)
public class TripSingleItemDetailActivity extends BaseTripActivity {

    private String targetId;
    private int targetType;
    private int subType;
    private boolean fromHistory;

    /**
     * Maps targetType 1 to TicketActDetailFragment2 (the only one also given subType), 2 to
     * TicketActDetailFragment, 3 to ChareteredBusDetailFragment and 4 to
     * AirportPickupDetailFragment; any other value returns null. subType and fromHistory are read
     * from fields, so the extras must be loaded first.
     */
    private Fragment createFragment(String targetId, int targetType) {
        BaseFragment fragment = null;
        switch (targetType) {
            case 1:
                fragment = TicketActDetailFragment2.newInstance(targetId, subType, fromHistory);
                break;
            case 2:
                fragment = TicketActDetailFragment.newInstance(targetId, fromHistory);
                break;
            case 3:
                fragment = ChareteredBusDetailFragment.newInstance(targetId, fromHistory);
                break;
            case 4:
                fragment = AirportPickupDetailFragment.newInstance(targetId, fromHistory);
                break;
            default:
                break;
        }
        return fragment;
    }

    public static void start(Activity activity, String targetId, int targetType, int subType, boolean isFromHistory) {
        Intent intent = new Intent(activity, TripSingleItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putInt("target_type", targetType);
        bundle.putInt("sub_type", subType);
        bundle.putBoolean("isFromHistory", isFromHistory);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, targetId stays null and targetType stays 0, a value createFragment maps
        // to no fragment.
        if (bundle != null) {
            targetId = bundle.getString("target_id");
            targetType = bundle.getInt("target_type");
            subType = bundle.getInt("sub_type");
            fromHistory = bundle.getBoolean("isFromHistory");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses the stored fields, which the extras have just filled, to pick the fragment.
        transaction.add(R.id.layout_single_item_detail, createFragment(targetId, targetType));
        // commitAllowingStateLoss tolerates a commit after state was saved, and
        // executePendingTransactions makes the fragment present before onCreate returns.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

}
