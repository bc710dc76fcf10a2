/*
 * Every editor action on the search field, whatever its action id or key event, starts the same
 * search on the owning activity, and it always counts as handled.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Listens to editor action -> search
 */
class DiscoverNearbySearchEditorActionListener implements TextView.OnEditorActionListener {
    final DiscoverNearbySearchActivity activity;

    DiscoverNearbySearchEditorActionListener(DiscoverNearbySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.actionSearch(null);
        // Returning true consumes the action, so the text view does no default handling of its
        // own.
        return true;
    }

}
