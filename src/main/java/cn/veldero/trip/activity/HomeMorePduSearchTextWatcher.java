/*
 * Live search for the same screen. Each change to non-blank trimmed text stores the keyword on the
 * activity, shows the clear button and searches with the current searchType. Blank text hides the
 * clear button, the result list and the empty layout. The keyboard stays open and no toast is
 * shown.
 */
package cn.veldero.trip.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;

class HomeMorePduSearchTextWatcher implements TextWatcher {

    final HomeMorePduSearchActivity activity;

    HomeMorePduSearchTextWatcher(HomeMorePduSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString().trim();
        if (!ValidationUtils.isEmpty2(keyword)) {
            activity.keyword = keyword;
            // 显示清空按钮
            activity.clearButton.setVisibility(View.VISIBLE);
            // 启动搜索
            activity.search(activity.searchType, keyword);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The other two TextWatcher callbacks are required by the interface and do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
