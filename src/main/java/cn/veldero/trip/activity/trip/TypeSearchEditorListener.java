/*
 * On any editor action in the search box, returns the trimmed typed text through the activity's
 * returnResult, even when that text is empty.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

class TypeSearchEditorListener implements TextView.OnEditorActionListener {

    final CustomizeTripMoreTypeActivity activity;

    TypeSearchEditorListener(CustomizeTripMoreTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String edit = this.activity.inputEdit.getText().toString().trim();
        this.activity.returnResult(edit);
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
