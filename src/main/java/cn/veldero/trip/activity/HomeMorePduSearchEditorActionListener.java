/*
 * Keyboard action handler for this search screen. A non-blank trimmed keyword is stored on the
 * activity, the clear button is shown, the keyboard is closed and a search runs with the
 * activity's current searchType. A blank keyword hides the clear button, the result list and the
 * empty layout, and shows a toast.
 */
package cn.veldero.trip.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;

class HomeMorePduSearchEditorActionListener implements TextView.OnEditorActionListener {

    final HomeMorePduSearchActivity activity;

    HomeMorePduSearchEditorActionListener(HomeMorePduSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = activity.keywordEdit.getText().toString().trim();
        if (!ValidationUtils.isEmpty2(keyword)) {
            // The keyword is saved before the search, so the activity keeps the latest non-blank
            // query, and a blank entry leaves the earlier value in place.
            activity.keyword = keyword;
            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);
            // hide softinput
            DeviceUtils.hideSoftInput(activity);
            // 启动搜索
            activity.search(activity.searchType, keyword);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.showToast("");
        }
        // Returning true consumes the action for any actionId.
        return true;
    }

}
