/*
 * Fills the home search box with the text of the tapped Label view and runs a search on that text,
 * closing the keyboard first.
 */
package cn.veldero.trip.activity;

import android.view.View;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import cn.welrevo.utils.DeviceUtils;

class HomeSearchLabelClickListener implements AutoLabelUI.a {

    final HomeSearchActivity activity;

    HomeSearchLabelClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        // The flag is true while setText runs. setText fires the text watcher, which skips its own
        // search while the flag is set; without the flag, the same keyword would be searched
        // twice.
        activity.isSearching = true;

        // hide softinput
        DeviceUtils.hideSoftInput(activity);

        // 填入选中的标签
        activity.searchInput.setText(((Label) v).getText());
        // Puts the cursor at the end of the trimmed text.
        activity.searchInput.setSelection(activity.searchInput.getText().toString().trim().length());
        activity.isSearching = false;

        // 搜索
        activity.search(((Label) v).getText());
    }

}
