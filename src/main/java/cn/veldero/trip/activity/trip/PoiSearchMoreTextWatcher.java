/*
 * Searches as the user types on the more-results screen, always within the activity's current
 * type.
 */
package cn.veldero.trip.activity.trip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;

class PoiSearchMoreTextWatcher implements TextWatcher {

    final PoiSearchMoreActivity activity;

    PoiSearchMoreTextWatcher(PoiSearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimmed, so text made only of whitespace counts as empty.
        String keyword = charSequence.toString().trim();
        // Every change that leaves non-blank text stores it as the keyword and starts a search, so
        // typing "abc" issues three searches. Unlike the editor-action path, the keyboard stays
        // open and no toast is shown.
        if (!ValidationUtils.isEmpty2(keyword)) {
            activity.keyword = keyword;
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.search(activity.type, keyword);
        } else {
            // Cleared text hides the clear button, the result list and the empty-state layout.
            activity.clearButton.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
