/*
 * Container for the trips tab with two child slots: layout_list holds the trip list and
 * layout_trip holds one detail view. Each show method records a mode and its arguments in fields.
 * It then hides or removes the list and puts the matching detail fragment in layout_trip, with
 * optional fade animations. onActivityCreated replays the recorded mode to rebuild the children. A
 * back press returns to the list. Results from the date and save screens reload the list or
 * forward the chosen date.
 */
package cn.veldero.trip.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.app.AppPreferences;

public class TripsFragment extends TabFragment implements MainTabActivity.BackPressHandler {
    /**
     * Which view is shown; one of the TRIP_ constants, reset to TRIP_LIST in onCreate.
     */
    private int mode;
    /**
     * Arguments of the last show call, kept so onActivityCreated can replay it.
     */
    private String tripId, extraInfo, targetId, destination, cityName, poiName;
    private int subType;
    /**
     * Receives the date chosen on the set-date screen for REQ_CODE_DATE results.
     */
    private ResultCallback dateListener;
    private int sourceType = -1;

    /**
     * Request codes used by child fragments when they start activities through this fragment, so
     * the results arrive in onActivityResult here.
     */
    public static final int REQ_CODE_SET_DATE = 1101;
    public static final int REQ_CODE_DATE = 1102;
    public static final int REQ_CODE_SAVE_TRIP = 1103;

    private static final int TRIP_LIST = 1;
    private static final int TRIP_DETAIL = 2;
    private static final int TRIP_TARGET = 3;
    private static final int TRIP_DESTINATION = 4;
    private static final int TRIP_CITY = 5;
    private static final int TRIP_SPOT = 6;

    public static TripsFragment newInstance() {
        return new TripsFragment();
    }

    public void setDateListener(ResultCallback dateListener) {
        this.dateListener = dateListener;
    }

    public void showTripDetail(String tripId, int sourceType, String extraInfo, boolean anim, boolean removeList) {
        this.tripId = tripId;
        this.sourceType = sourceType;
        this.extraInfo = extraInfo;
        this.mode = TRIP_DETAIL;
        // The cast assumes any fragment in layout_trip is a TripDetailFragment.
        TripDetailFragment detailFragment = (TripDetailFragment) getChildFragmentManager().findFragmentById(R.id.layout_trip);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        // removeList true hides the list so it keeps its state for the way back; false removes it,
        // as the replays in onActivityCreated do.
        if (removeList) {
            if (tripListFragment != null && tripListFragment.isVisible()) {
                transaction.hide(tripListFragment);
            }
        } else {
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.remove(tripListFragment);
            }
        }

        if (detailFragment == null) {
            // A new detail fragment is built with false and an empty string for its last two
            // arguments; an existing one is attached, which only matters if it was detached.
            transaction.replace(R.id.layout_trip,
                    TripDetailFragment.newInstance(tripId, sourceType, extraInfo, false, ""));
        } else {
            transaction.attach(detailFragment);
        }
        // commit, not commitAllowingStateLoss, so calling this after the state has been saved
        // throws.
        transaction.commit();
    }

    public void showDestination(String uuid, boolean anim, boolean removeList) {
        this.destination = uuid;
        this.mode = TRIP_DESTINATION;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        if (removeList) {
            if (tripListFragment != null && tripListFragment.isVisible()) {
                transaction.hide(tripListFragment);
            }
        } else {
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.remove(tripListFragment);
            }
        }
        // Same flow as showTripDetail, but with TicketActDetailFragment built from the uuid.
        TicketActDetailFragment detailFragment = (TicketActDetailFragment) getChildFragmentManager().findFragmentById(R.id.layout_trip);
        if (detailFragment == null) {
            transaction.replace(R.id.layout_trip,
                    TicketActDetailFragment.newInstance(uuid, false));
        } else {
            transaction.attach(detailFragment);
        }
        transaction.commit();
    }

    public void showTargetTrip(String targetId, boolean anim, boolean removeList, int subType) {
        this.targetId = targetId;
        this.subType = subType;
        this.mode = TRIP_TARGET;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        if (removeList) {
            // This method hides the list when it is added, while its sibling methods check
            // isVisible.
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.hide(tripListFragment);
            }
        } else {
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.remove(tripListFragment);
            }
        }
        // Same flow as showTripDetail, with the target id and sub type passed to
        // TicketActDetailFragment2.
        TicketActDetailFragment2 detailFragment = (TicketActDetailFragment2) getChildFragmentManager().findFragmentById(R.id.layout_trip);
        if (detailFragment == null) {
            transaction.replace(R.id.layout_trip,
                    TicketActDetailFragment2.newInstance(targetId, subType, false));
        } else {
            transaction.attach(detailFragment);
        }
        transaction.commit();
    }

    /**
     * Does not change mode; handleBackPress sets it first, and onActivityCreated calls this only
     * when mode is already TRIP_LIST.
     */
    public void showTripList(boolean anim) {
        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // A list hidden by a show call is shown again with its old state; a new one is created
        // only when none exists.
        if (tripListFragment == null) {
            transaction.replace(R.id.layout_list, TripListFragment.newInstance());
        } else {
            transaction.show(tripListFragment);
        }
        // Whatever detail fragment sits in layout_trip is removed, whatever its type.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.layout_trip);
        if (currentFragment != null)
            transaction.remove(currentFragment);
        transaction.commit();
    }

    @Override
    public boolean handleBackPress() {
        // Returns true when the press was used to leave a detail view, and false on the list so
        // the caller can handle it.
        if (mode != TRIP_LIST) {
            mode = TRIP_LIST;
            showTripList(true);
            return true;
        }
        return false;
    }

    /**
     * Same flow as showTripDetail, with ChareteredBusDetailFragment built from the city name.
     */
    public void showCityTrip(String cityName, boolean anim, boolean removeList) {
        this.cityName = cityName;
        this.mode = TRIP_CITY;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        if (removeList) {
            if (tripListFragment != null && tripListFragment.isVisible()) {
                transaction.hide(tripListFragment);
            }
        } else {
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.remove(tripListFragment);
            }
        }
        ChareteredBusDetailFragment detailFragment = (ChareteredBusDetailFragment) getChildFragmentManager().findFragmentById(R.id.layout_trip);
        if (detailFragment == null) {
            transaction.replace(R.id.layout_trip,
                    ChareteredBusDetailFragment.newInstance(cityName, false));
        } else {
            transaction.attach(detailFragment);
        }
        transaction.commit();
    }

    /**
     * Same flow as showTripDetail, with AirportPickupDetailFragment built from the POI name.
     */
    public void showSpotTrip(String poiName, boolean anim, boolean removeList) {
        this.poiName = poiName;
        this.mode = TRIP_SPOT;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TripListFragment tripListFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
        if (removeList) {
            if (tripListFragment != null && tripListFragment.isVisible()) {
                transaction.hide(tripListFragment);
            }
        } else {
            if (tripListFragment != null && tripListFragment.isAdded()) {
                transaction.remove(tripListFragment);
            }
        }
        AirportPickupDetailFragment detailFragment = (AirportPickupDetailFragment) getChildFragmentManager().findFragmentById(R.id.layout_trip);
        if (detailFragment == null) {
            transaction.replace(R.id.layout_trip,
                    AirportPickupDetailFragment.newInstance(poiName, false));
        } else {
            transaction.attach(detailFragment);
        }
        transaction.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode and its arguments live only in fields, not in the saved state. A replay
        // restores the last view when this instance builds its view again, while a new instance
        // starts from TRIP_LIST. Replays pass false for removeList, so the list is removed rather
        // than hidden.
        if (mode == TRIP_LIST) {
            showTripList(false);
        } else if (mode == TRIP_DETAIL) {
            showTripDetail(tripId, sourceType, extraInfo, false, false);
        } else if (mode == TRIP_DESTINATION) {
            showDestination(destination, false, false);
        } else if (mode == TRIP_TARGET) {
            showTargetTrip(targetId, false, false, subType);
        } else if (mode == TRIP_CITY) {
            showCityTrip(cityName, false, false);
        } else if (mode == TRIP_SPOT) {
            showSpotTrip(poiName, false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logDebug("TripsFragment onActivityResult");
        switch (requestCode) {
            // Schedule date edits from the list reload the list on success.
            case REQ_CODE_SET_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    TripListFragment listFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
                    if (listFragment != null && listFragment.isAdded()) {
                        listFragment.reload();
                    }
                }
                break;
            case REQ_CODE_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    TripListFragment listFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
                    if (listFragment != null && listFragment.isAdded()) {
                        // The list is flagged for a forced refresh before the extras are read, so
                        // this happens even when the bundle is null.
                        listFragment.setForceRefresh(true);
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String date = bundle.getString("date");
                        // This if governs only the reload below it; the date listener call after
                        // it runs whether or not needRefresh is set.
                        if (bundle.getBoolean("needRefresh"))
                            if (listFragment != null && listFragment.isAdded()) {
                                listFragment.reload();
                            }
                        // The date is passed on even when the bundle has no "date" key, in which
                        // case it is null.
                        if (dateListener != null)
                            dateListener.onResult(date);
                    }
                }
                break;
            // Saved trips reload the list on success, the same as date edits.
            case REQ_CODE_SAVE_TRIP:
                if (resultCode == Activity.RESULT_OK) {
                    TripListFragment listFragment = (TripListFragment) getChildFragmentManager().findFragmentById(R.id.layout_list);
                    if (listFragment != null && listFragment.isAdded()) {
                        listFragment.reload();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new instance starts on the list.
        mode = TRIP_LIST;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trips, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the tab's unread count to 0 and broadcasting UNREAD_COUNT_ACTION lets
        // receivers of that action show the new count.
        AppPreferences.setMainTab2UnreadCount(0);
        DeviceUtils.sendLocalBroadcast(new Intent(MainTabActivity.UNREAD_COUNT_ACTION));
    }
}
