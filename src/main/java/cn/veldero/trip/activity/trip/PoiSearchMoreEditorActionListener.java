/*
 * On an editor action, checks the trimmed input before searching within the activity's current
 * type.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;

class PoiSearchMoreEditorActionListener implements TextView.OnEditorActionListener {

    final PoiSearchMoreActivity activity;

    PoiSearchMoreEditorActionListener(PoiSearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Trimmed first, so input made only of spaces takes the empty branch.
        String keyword = activity.searchInput.getText().toString().trim();
        // For non-empty text it keeps the keyword, shows the clear button, hides the keyboard and
        // then searches with the stored type.
        if (!ValidationUtils.isEmpty2(keyword)) {
            activity.keyword = keyword;
            activity.clearButton.setVisibility(View.VISIBLE);
            DeviceUtils.hideSoftInput(activity);
            activity.search(activity.type, keyword);
        } else {
            // For empty text it hides the clear button, the result list and the empty-state
            // layout, then shows a toast asking for a keyword.
            activity.clearButton.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.showToast("请输入搜索关键字");
        }

        // Returns true in both branches, so the editor action is always consumed.
        return true;
    }
}
