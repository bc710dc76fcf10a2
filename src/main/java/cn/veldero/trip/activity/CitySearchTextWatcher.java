/*
 * Live search for the city screen. On each text change, a non-blank trimmed keyword shows the
 * clear button and starts the activity's search, and a blank one hides the clear button, the
 * result list and the empty view. Unlike the editor action listener, it leaves the keyboard open
 * and shows no toast.
 */
package cn.veldero.trip.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;

class CitySearchTextWatcher implements TextWatcher {

    final CitySearchActivity activity;

    CitySearchTextWatcher(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString().trim();

        if (!ValidationUtils.isEmpty2(keyword)) {
            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);

            // 搜索
            activity.search(keyword);
        } else {
            // 关键字为空时的处理
            activity.clearButton.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only onTextChanged does work; TextWatcher requires these two callbacks, and they stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
