/*
 * Live search for the home screen. Non-blank text stores the keyword, shows the clear button and
 * searches unless isSearching is set. Blank text resets the screen: it empties the three result
 * layouts, hides them and the empty layout, and reloads the search history.
 */
package cn.veldero.trip.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;

class HomeSearchTextWatcher implements TextWatcher {

    final HomeSearchActivity activity;

    HomeSearchTextWatcher(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString().trim();
        if (!ValidationUtils.isEmpty2(keyword)) {
            activity.keyword = keyword;

            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);

            // 搜索并展示结果
            if (!activity.isSearching) {
                // isSearching is true while a label writes the text, and that caller runs the
                // search itself, so this call is skipped then.
                activity.search(keyword);
            }
        } else {
            // Clears the flag so that text typed later is searched even if the flag had been left
            // set.
            activity.isSearching = false;

            activity.clearButton.setVisibility(View.GONE);
            // Result rows are removed, not just hidden, before the sections are hidden and the
            // history list is loaded in their place.
            activity.destinationResultLayout.removeAllViews();
            activity.tripResultLayout.removeAllViews();
            activity.playResultLayout.removeAllViews();

            activity.destinationLayout.setVisibility(View.GONE);
            activity.tripLayout.setVisibility(View.GONE);
            activity.playLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);

            activity.loadHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
