/*
 * Keyboard action handler for the home search. A non-blank trimmed keyword is saved on the
 * activity, the clear button is shown, the keyword is added to the stored search history, and then
 * the keyboard is closed and the search runs. Blank input hides the clear button and the empty
 * layout and shows a toast.
 */
package cn.veldero.trip.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.AppPreferences;

class HomeSearchEditorActionListener implements TextView.OnEditorActionListener {

    final HomeSearchActivity activity;

    HomeSearchEditorActionListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = activity.searchInput.getText().toString().trim();

        if (!ValidationUtils.isEmpty2(keyword)) {
            // The history call reads activity.keyword, so this assignment must come first. The
            // limit of 9 passed there matches the one the result click listener uses.
            activity.keyword = keyword;

            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);

            // 存储历史搜索词，最多9个
            AppPreferences.addHomeSearchHistory(activity.keyword, 9);

            // hide softinput
            DeviceUtils.hideSoftInput(activity);

            // do search
            activity.search(keyword);

        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.showToast("");
        }
        // Returning true consumes the action for any actionId.
        return true;
    }

}
