/*
 * Handles the keyboard action on the city search box. A non-blank trimmed keyword shows the clear
 * button, closes the keyboard and runs the activity's search. A blank one hides the clear button,
 * the result list and the empty view, and shows a toast.
 */
package cn.veldero.trip.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;

class CitySearchEditorActionListener implements TextView.OnEditorActionListener {

    final CitySearchActivity activity;

    CitySearchEditorActionListener(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = activity.searchInput.getText().toString().trim();

        if (!ValidationUtils.isEmpty2(keyword)) {
            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);

            DeviceUtils.hideSoftInput(activity);

            // 搜索
            activity.search(keyword);
        } else {
            // 关键字为空时的处理
            activity.clearButton.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);

            activity.showToast("");

        }
        // Returning true marks the action as handled for every actionId, so the editor's default
        // action never runs.
        return true;
    }

}
