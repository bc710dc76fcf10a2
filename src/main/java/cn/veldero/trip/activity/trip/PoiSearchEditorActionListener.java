/*
 * Any editor action, whatever its actionId or key event, runs the activity's search with a null
 * view. It returns true so the action counts as handled.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

class PoiSearchEditorActionListener implements TextView.OnEditorActionListener {

    final PoiSearchActivity activity;

    PoiSearchEditorActionListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        activity.actionSearch(null);
        return true;
    }
}
