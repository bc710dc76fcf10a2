/*
 * Shows a city picker: cached ConsumeList data from TravelInfoService fills the hot-city labels
 * and the continent list at once. requestCities then fetches fresh data, and CityCallback replaces
 * both lists and chooses between the content and empty layouts. hotCities and otherCities hold the
 * latest data, while continentNames and continentCities are derived from otherCities for
 * ContinentListAdapter. The loading layout stays up until the first callback arrives, even when
 * cached data exists.
 */
package cn.veldero.trip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TravelInfoService;
import cn.veldero.trip.entity.ConsumeList;
import cn.veldero.trip.entity.ContinentCountry;
import cn.veldero.trip.entity.HotCountry;
import cn.veldero.trip.widget.ExpandHeightExpandableListView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_choose_city)
public class LocalPlayActivity extends BaseTripActivity {
	/**
	 * ui
	 */
	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;
	@ViewInject(R.id.comm_btn_right)
	private ImageButton searchButton;
	@ViewInject(R.id.layout_empty)
	private View emptyLayout;
	@ViewInject(R.id.layout_fail)
	private View failLayout;
	@ViewInject(R.id.layout_content)
	private View contentLayout;
	@ViewInject(R.id.layout_loading)
	private View loadingLayout;
	@ViewInject(R.id.pullToRefreshScrollView)
	private PullToRefreshScrollView refreshScrollView;
	@ViewInject(R.id.autolabel)
	private AutoLabelUI hotCityLabel;

	@ViewInject(R.id.otherListView)
	ExpandHeightExpandableListView cityListView;

	/**
	 * data
	 */
	private TravelInfoService cityManager;
	private ContinentListAdapter cityAdapter;
	List<HotCountry> hotCities;
	private List<ContinentCountry> otherCities;
	List<String> continentNames;
	private List<List<HotCountry>> continentCities;
	/**
	 * Read from the launching intent's fromHome extra, false when absent, and handed to the
	 * adapter.
	 */
	boolean fromHome;

	/**
	 * Scans every entry and keeps the id of the last name equal to hotCity, so with duplicates the
	 * later one wins. Returns an empty string when nothing matches or the list is empty. hotCity
	 * must be non-null.
	 */
	String findCityId(String hotCity, List<HotCountry> hotCities) {
		String cityId = "";
		if (!ValidationUtils.isEmpty2(hotCities)) {
			for (HotCountry hot : hotCities) {
				cityId = hotCity.equals(hot.name) ? hot.id : cityId;
			}
			return cityId;
		}
		return cityId;
	}

	/**
	 * Rebuilds the two parallel lists, pairing the name at index i with that continent's
	 * city_list, and passes the same list objects to the adapter; empty or null input leaves the
	 * previous lists untouched.
	 */
	private void updateContinentList(List<ContinentCountry> continents) {
		if (!ValidationUtils.isEmpty2(continents)) {
			// clear
			continentNames.clear();
			continentCities.clear();

			for (ContinentCountry continent : continents) {
				continentNames.add(continent.name);
				continentCities.add(continent.city_list);
			}
			cityAdapter.setContinents(continentNames);
			cityAdapter.setCountries(continentCities);
		}
	}

	@OnClick(R.id.comm_btn_left)
	private void actionBack(View v) {
		finish();
	}

	@OnClick(R.id.comm_btn_right)
	private void actionSearch(View v) {
		CitySearchActivity.start(this);
	}

	/**
	 * Empty input leaves the current labels as they are rather than clearing them.
	 */
	private void showHotCities(List<HotCountry> hotCities) {
		if (!ValidationUtils.isEmpty2(hotCities)) {
			hotCityLabel.a();
			for (HotCountry hot : hotCities) {
				hotCityLabel.a(hot.name, false);
			}
		}
	}

	private void initViews() {
		fromHome = getIntent().getBooleanExtra("fromHome", false);
		cityManager = new TravelInfoService();
		hotCities = new ArrayList<HotCountry>();
		otherCities = new ArrayList<ContinentCountry>();
		continentNames = new ArrayList<String>();
		continentCities = new ArrayList<List<HotCountry>>();

		titleText.setText("选择城市");
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.btn_nav_search);

		// Only the loading layout is visible at first; content stays invisible until CityCallback
		// runs, even if the cache filled the lists.
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);
		failLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);

		cityListView.setGroupIndicator(null);
		AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.a()
				.a(20)
				.e(R.drawable.shape_country_bg).a(false)
				.c(R.color.font_7b).d(DeviceUtils.dpToPx(16.0F, this)).b(true)
				.a();

		hotCityLabel.setSettings(autoLabelUISettings);

		// The lists must exist before the cache fills them, and the adapter must be created before
		// updateContinentList, which calls its setters.
		loadCachedCities();
		showHotCities(hotCities);
		cityAdapter = new ContinentListAdapter(this, this.fromHome, 2);
		updateContinentList(otherCities);
		cityListView.setAdapter(cityAdapter);

		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new LocalPlayRefreshListener(this));

		hotCityLabel.setOnLabelClickListener(new LocalPlayLabelListener(this));
		cityListView.setOnGroupExpandListener(new GroupExpandListener(this));
		// The network request always follows the cached display, so fresh data overwrites the
		// cached data when it arrives.
		requestCities();
	}

	private void loadCachedCities() {
		// A null cache leaves all lists empty; otherwise both cached lists are appended and must
		// be non-null, since addAll rejects null.
		ConsumeList data = cityManager.getCachedConsumeIndex();
		if (data != null) {
			List<HotCountry> cachedHotCities = data.hot_city_list;
			hotCities.addAll(cachedHotCities);

			List<ContinentCountry> cachedOtherCities = data.other_city_list;
			otherCities.addAll(cachedOtherCities);
		}
	}

	final void requestCities() {
		cityManager.getConsumeIndex(new CityCallback());
	}

	private class CityCallback extends
			TaskManager.SimpleTaskCallback<ConsumeList> {
		@Override
		public void onSuccess(ConsumeList data) {
			loadingLayout.setVisibility(View.GONE);
			refreshScrollView.onRefreshComplete();
			// Both lists are cleared before refilling, so the response replaces the cached data
			// rather than merging with it; the response's two lists must be non-null.
			hotCities.clear();
			otherCities.clear();
			List<HotCountry> newHotCities = data.hot_city_list;
			hotCities.addAll(newHotCities);
			showHotCities(hotCities);

			List<ContinentCountry> newOtherCities = data.other_city_list;
			otherCities.addAll(newOtherCities);
			updateContinentList(otherCities);
			cityAdapter.notifyDataSetChanged();

			// The empty notice appears only when both hot cities and continents are empty; either
			// one alone keeps the content visible.
			if (ValidationUtils.isEmpty2(hotCities)
					&& ValidationUtils.isEmpty2(otherCities)) {
				contentLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError2(BaseException e) {
			handleException(e);
			refreshScrollView.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			// On failure, whatever the lists already hold, such as cached data, stays on screen;
			// the empty notice appears only when nothing was loaded.
			if (ValidationUtils.isEmpty2(hotCities)
					&& ValidationUtils.isEmpty2(otherCities)) {
				contentLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests made through cityManager when the screen is destroyed.
		cityManager.cancelAll();
	}
}
