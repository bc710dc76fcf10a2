/*
 * Hides the keyboard, copies the text of the tapped label into the POI search input, then places
 * the cursor after that text.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import cn.welrevo.utils.DeviceUtils;

class SearchLabelClickListener implements AutoLabelUI.a {

    final PoiSearchActivity activity;

    SearchLabelClickListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        DeviceUtils.hideSoftInput(activity);
        activity.searchInput.setText(((Label) view).getText());
        // The cursor position is the trimmed length, so with trailing spaces it lands before them
        // rather than at the true end.
        activity.searchInput.setSelection(activity.searchInput.getText().toString().trim().length());
    }
}
