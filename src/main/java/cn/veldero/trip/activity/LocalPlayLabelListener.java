/*
 * Opens the detail screen for a tapped hot-city label. It looks up the label text's city id among
 * the activity's hot cities, then opens in the current task when the activity came from home, and
 * otherwise in a new task.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

class LocalPlayLabelListener implements AutoLabelUI.a {

    final LocalPlayActivity activity;

    LocalPlayLabelListener(LocalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        Label label = (Label) view;
        String cityName = label.getText();
        String cityId = activity.findCityId(cityName, activity.hotCities);
        // Nothing opens when isEmpty2 reports the looked-up id as empty.
        if (!ValidationUtils.isEmpty2(cityId)) {
            if (activity.fromHome) {
                CountryOrCityDetailActivity.start(activity, cityId, 2);
            } else {
                CountryOrCityDetailActivity.startNewTask(activity, cityId, 2);
            }

        }
    }
}
