/*
 * Stand-in for the old Mapbox Android SDK's map fragment (com.mapbox.mapboxsdk, not served here):
 * a support Fragment whose view is a MapView.
 */
package com.mapbox.mapboxsdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.views.MapView;

public class MapFragment extends Fragment {
    private MapView map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new MapView(getActivity());
        map.onCreate(savedInstanceState);
        return map;
    }

    public MapView getMap() {
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.onDestroy();
        map = null;
    }
}
