/*
 * Reacts to the keyboard action of the activity's custom edit field. Each time, it trims the text,
 * clears the field and hides the soft keyboard. The text is passed to otherDestinationLabels.a
 * only when it is non-empty and equals no b() value among the labels already added.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;

import com.dpizarro.autolabel.library.LabelValues;

import java.util.List;

/**
 * Listens to the editor action of the edit field -> adds its text as a new label unless already present
 */
class TagInputEditorListener implements TextView.OnEditorActionListener {
    final CustomizeTripActivity activity;

    TagInputEditorListener(CustomizeTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = activity.customEdit.getText().toString().trim();
        // The field is cleared before the text is checked, so text that ends up rejected is thrown
        // away rather than left for editing.
        activity.customEdit.setText("");

        DeviceUtils.hideSoftInput(activity);

        if (!ValidationUtils.isEmpty2(text)) {
            boolean existed = false;
            List<LabelValues> labels = activity.otherDestinationLabels.getAllLabelsAdded();
            for (LabelValues label : labels) {
                // equals is case-sensitive, so text that differs only in case counts as new. The
                // loop keeps scanning after a hit, which leaves existed true.
                if (label.b().equals(text)) {
                    existed = true;
                }
            }

            if (!existed) {
                activity.otherDestinationLabels.a(text);
            }
        }

        // Returning false does not consume the action, so the text view's own handling of it still
        // runs.
        return false;
    }
}
