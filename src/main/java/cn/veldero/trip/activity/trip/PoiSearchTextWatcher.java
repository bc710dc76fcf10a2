/*
 * Drives the main POI search screen from text changes. Non-blank text shows the clear button and
 * runs a search. Blank text hides every result section and reloads the search history.
 */
package cn.veldero.trip.activity.trip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;

class PoiSearchTextWatcher implements TextWatcher {

    final PoiSearchActivity activity;

    PoiSearchTextWatcher(PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimmed, so "  " counts as blank.
        String keyword = charSequence.toString().trim();
        if (!ValidationUtils.isEmpty2(keyword)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.search(keyword);
        } else {
            // Hides the clear button, the food, entertainment, scenic and shopping sections and
            // the empty layout before loadHistory runs, so no result section stays visible.
            activity.clearButton.setVisibility(View.GONE);
            activity.foodLayout.setVisibility(View.GONE);
            activity.entertainmentLayout.setVisibility(View.GONE);
            activity.scenicLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.shoppingLayout.setVisibility(View.GONE);
            activity.loadHistory();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
