/*
 * On any editor action in the add-trip search box, hides the soft keyboard first and then runs the
 * activity's search with a null view. Returning true consumes the action.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;

class SearchAddTripEditorActionListener implements TextView.OnEditorActionListener {

    final SearchAddTripActivity activity;

    SearchAddTripEditorActionListener(SearchAddTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        DeviceUtils.hideSoftInput(activity);
        activity.actionSearch(null);
        return true;
    }
}
