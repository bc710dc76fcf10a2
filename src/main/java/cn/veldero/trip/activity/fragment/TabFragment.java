/*
 * Tab fragment that returns false from handleBackPress, so it never consumes back presses.
 */
package cn.veldero.trip.activity.fragment;

import cn.veldero.trip.activity.MainTabActivity;

public class TabFragment extends BaseFragment implements MainTabActivity.BackPressHandler {
    @Override
    public boolean handleBackPress() {
        return false;
    }
}
