/*
 * Handles a tap on a country label. It looks up the country id for the label text through the
 * adapter and opens the country or city detail page.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.util.List;

class CountryLabelClickListener implements AutoLabelUI.a {
    final ContinentListAdapter adapter;
    final List countries;

    CountryLabelClickListener(ContinentListAdapter adapter, List countries) {
        this.adapter = adapter;
        this.countries = countries;
    }

    @Override
    public void a(View view) {
        String text = ((Label) view).getText();
        String id = adapter.findCountryId(text, countries);
        // If isEmpty2 reports the id as empty, nothing opens. Overseas lists pass the adapter's
        // pageType as the type; only pageType 2 or 1 opens a page, and any other value does
        // nothing. Other lists start the page in a new task with type 2.
        if (!ValidationUtils.isEmpty2((Object) id)) {
            if (adapter.isOverseas) {
                if (adapter.pageType == 2) {
                    CountryOrCityDetailActivity.start(adapter.activity, id, 2);
                } else if (adapter.pageType == 1) {
                    CountryOrCityDetailActivity.start(adapter.activity, id, 1);
                }
            } else {
                CountryOrCityDetailActivity.startNewTask(adapter.activity, id, 2);
            }
        }
    }
}
