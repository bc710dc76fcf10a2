/*
 * Shows the fragment for the owner's current day inside the owner's layout_detail container,
 * reusing a child fragment that was added earlier. Child fragments are tagged "tag" plus the day
 * number, so day 0 gets "tag0" and day 3 gets "tag3". If no fragment has that tag, one is built: a
 * ReadyGoFragment for day 0, or a DayInfoFragment for later days. If one exists, the others are
 * hidden and it is refreshed and shown. It reads many of the owner's fields and writes its
 * readyCities.
 */
package cn.veldero.trip.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.TripDailyInfo;
import cn.veldero.trip.entity.TripReadyCityInfo;

import java.util.List;

class DailyFragmentSwitcher implements Runnable {
    final TripDetailFragment owner;

    DailyFragmentSwitcher(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs only while the owner is attached, because the child fragment manager is needed
        // below.
        if (owner.isAdded()) {
            FragmentTransaction transaction = owner.getChildFragmentManager().beginTransaction();
            Fragment prevFragment = owner.getChildFragmentManager().findFragmentByTag("tag" + owner.currentDay);
            if (prevFragment == null) {
                switch (owner.currentDay) {
                    default: {
                        // The id goes to the day fragment: pduId when opened from a product
                        // detail, otherwise pdu_id for importType 0, otherwise user_trip_id.
                        String tripId = owner.fromPduDetail ? owner.pduId
                                : (owner.importType == 0 ? owner.guideInfo.pdu_id : owner.guideInfo.user_trip_id);
                        owner.readyCities = owner.guideInfo.tripReady.trip_ready_city_list;
                        // Days count from 1, so day 3 reads list index 2; a day beyond the list
                        // size adds nothing, and the empty transaction is still committed.
                        if (owner.currentDay <= owner.guideInfo.tripDailyList.size()) {
                            TripDailyInfo dailyInfo = owner.guideInfo.tripDailyList.get(owner.currentDay - 1);
                            if (!ValidationUtils.isEmpty(owner.readyCities)) {
                                for (TripReadyCityInfo readyCity : owner.readyCities) {
                                    // The loop does not stop at a match, so if several ready
                                    // cities share the woe id, the last one wins.
                                    if (dailyInfo.city_woe_id.equals(readyCity.woe_id)) {
                                        dailyInfo.setTripReadyCityInfo(readyCity);
                                    }
                                }
                            }
                            hideAll(transaction, null);
                            transaction.add(R.id.layout_detail, DayInfoFragment.newInstance(tripId, dailyInfo, owner.importType, owner.userLat, owner.userLng, owner.fromPduDetail, owner.readyCities), "tag" + owner.currentDay);
                        }
                        break;
                    }
                    // Day 0 is the preparation page and needs no daily entry; the case order
                    // inside the switch does not matter.
                    case 0: {
                        hideAll(transaction, null);
                        transaction.add(R.id.layout_detail, ReadyGoFragment.newInstance(owner.guideInfo, owner.fromPduDetail, owner.importType), "tag" + owner.currentDay);
                        break;
                    }
                }
            } else {
                hideAll(transaction, prevFragment);
                // A reused day fragment is handed the current daily entry again, so edits made
                // since it was created reach it.
                if (prevFragment instanceof DayInfoFragment) {
                    ((DayInfoFragment) prevFragment).updateDate(owner.guideInfo.tripDailyList.get(owner.currentDay - 1));
                }
                transaction.show(prevFragment);
                // A pending reload date is replayed through the owner's own result handler before
                // the ready cities are applied.
                if (!ValidationUtils.isEmpty2(owner.reloadDate)) {
                    owner.onResult(owner.reloadDate);
                }
                owner.applyReadyCities();
            }
            transaction.commitAllowingStateLoss();
            // Executing pending transactions applies this change before run returns, instead of at
            // a later main-loop pass.
            owner.getChildFragmentManager().executePendingTransactions();
        }
    }

    // Hides every current child fragment but the one kept (null: all, before a new day is added).
    private void hideAll(FragmentTransaction transaction, Fragment kept) {
        List<Fragment> fragments = owner.getChildFragmentManager().getFragments();
        if (!ValidationUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                // The kept fragment is compared by identity, so only that exact instance stays
                // visible.
                if (fragment != kept) {
                    transaction.hide(fragment);
                }
            }
        }
    }
}
