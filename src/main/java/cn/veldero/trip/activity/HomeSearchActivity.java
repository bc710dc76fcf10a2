/*
 * Runs the home search screen: search(key) sends the query through SearchService, and
 * SearchCallback hands the returned SearchInfo groups to showResults. showResults fills three
 * sections by type code (1 destinations, 2 trips, 3 play items) and shows each section's More
 * button when is_more is 1. Saved history from AppPreferences is drawn as labels at start and
 * again whenever the input is cleared. onCreate must inject the views before initViews runs,
 * because initViews creates the inflater and the service that search, addResultItems and onDestroy
 * use. Result names are highlighted against the keyword field, so keyword must be set before a
 * response arrives.
 */
package cn.veldero.trip.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.SearchService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.SearchContentInfo;
import cn.veldero.trip.entity.SearchInfo;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_home_search)
public class HomeSearchActivity extends BaseTripActivity {

	/*
	 * ui
	 */
	@ViewInject(R.id.edt_text)
	EditText searchInput;
	@ViewInject(R.id.imgbtn_clear)
	ImageButton clearButton;
	@ViewInject(R.id.layout_destination)
	View destinationLayout;
	@ViewInject(R.id.layout_trip)
	View tripLayout;
	@ViewInject(R.id.layout_play)
	View playLayout;
	@ViewInject(R.id.layout_empty)
	View emptyLayout;
	@ViewInject(R.id.search_result_destination)
	LinearLayout destinationResultLayout;
	@ViewInject(R.id.search_result_trip)
	LinearLayout tripResultLayout;
	@ViewInject(R.id.search_result_play)
	LinearLayout playResultLayout;
	@ViewInject(R.id.layout_history_record)
	private View historyLayout;
	@ViewInject(R.id.autolabel)
	private AutoLabelUI historyLabel;
	@ViewInject(R.id.btn_more_destination)
	private Button moreDestinationButton;
	@ViewInject(R.id.btn_more_trip)
	private Button moreTripButton;
	@ViewInject(R.id.btn_more_play)
	private Button morePlayButton;

	/*
	 * data
	 */
	private SearchService searchManager;
	private LayoutInflater inflater;
	String keyword; // search key
	boolean isSearching = false;

	/**
	 * One click handler serves back, clear input, clear history and the three More buttons; the
	 * More cases pass 1, 2 or 3, the same type codes showResults uses for the destination, trip
	 * and play sections.
	 */
	@OnClick({R.id.comm_btn_left, R.id.imgbtn_clear, R.id.txt_clear_history,
			R.id.btn_more_destination, R.id.btn_more_trip, R.id.btn_more_play })
	private void addListener(View view) {
		switch (view.getId()) {
		case R.id.comm_btn_left:
			finish();
			break;
		case R.id.imgbtn_clear:
			// Clearing returns the screen to its start state: the history labels are reloaded, old
			// result rows are removed, and every result section and the empty notice are hidden.
			searchInput.setText("");
			loadHistory();
			destinationResultLayout.removeAllViews();
			tripResultLayout.removeAllViews();
			playResultLayout.removeAllViews();
			destinationLayout.setVisibility(View.GONE);
			tripLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			break;
		case R.id.txt_clear_history:
			// Only the history area is hidden here; any result sections stay as they are.
			AppPreferences.clearHomeSearchHistory();
			historyLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_more_destination:
			// Closes the keyboard and saves the current keyword to history before opening the full
			// destination list.
			DeviceUtils.hideSoftInput(this);
			AppPreferences.addHomeSearchHistory(keyword, 9);
			HomeMorePduSearchActivity
					.start(this, 1, keyword);
			break;
		case R.id.btn_more_trip:
			DeviceUtils.hideSoftInput(this);
			AppPreferences.addHomeSearchHistory(keyword, 9);
			HomeMorePduSearchActivity.start(this, 2,
					keyword);
			break;
		case R.id.btn_more_play:
			DeviceUtils.hideSoftInput(this);
			AppPreferences.addHomeSearchHistory(keyword, 9);
			HomeMorePduSearchActivity.start(this, 3,
					keyword);
			break;
		}
	}

	/**
	 * Asynchronous: results come back through SearchCallback, not as a return value.
	 */
	void search(String key) {
		searchManager.getHomeSearchInfo(key, new SearchCallback());
	}

	private void initViews() {
		// The inflater and service are created here, before any search can start, because
		// addResultItems and search use them without null checks.
		inflater = LayoutInflater.from(this);
		searchManager = new SearchService();
		String hint = "搜索目的地、线路、玩乐产品";
		searchInput.setHint(hint);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(new HomeSearchEditorActionListener(this));
		searchInput.addTextChangedListener(new HomeSearchTextWatcher(this));
		initHistoryLabel();
		loadHistory();
		historyLabel.setOnLabelClickListener(new HomeSearchLabelClickListener(this));
	}

	private void initHistoryLabel() {
		AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.a().a(20)
				.e(R.drawable.shape_country_bg).a(false)
				.c(R.color.font_7b).d(DeviceUtils.dpToPx(14.0F, this)).b(true)
				.a();

		historyLabel.setSettings(autoLabelUISettings);
	}

	/**
	 * Rebuilds the history labels from AppPreferences on each call; with no saved entries the
	 * whole history area is hidden instead.
	 */
	final void loadHistory() {
		ArrayList<String> histories = AppPreferences.getHomeSearchHistory();
		if (!ValidationUtils.isEmpty2(histories)) {
			historyLayout.setVisibility(View.VISIBLE);
			historyLabel.a();
			for (String history : histories) {
				historyLabel.a(history, false);
			}
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one home_search_item row per entry in search.searchContent and appends it to the
	 * section matching resultType; a type other than 1, 2 or 3 inflates rows but adds them to no
	 * section.
	 */
	private void addResultItems(int resultType, SearchInfo search) {
		for (SearchContentInfo searchContent : search.searchContent) {
			View view = inflater.inflate(R.layout.home_search_item, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.img_search_result_logo);
			TextView keyNameTextView = (TextView) view
					.findViewById(R.id.txt_search_result_name);
			LinearLayout layoutItem = (LinearLayout) view
					.findViewById(R.id.layout_item);

			ImageLoader.getInstance().displayImage(searchContent.img_cover, img);
			this.highlightKeyword(keyNameTextView, searchContent.name);
			// Each row's listener holds its own type and entry, so a tap knows which section and
			// item it came from.
			layoutItem.setOnClickListener(new HomeSearchResultClickListener(this, resultType, searchContent));
			switch (resultType) {
			case 1:
				destinationResultLayout.addView(view);
				break;
			case 2:
				tripResultLayout.addView(view);
				break;
			case 3:
				playResultLayout.addView(view);
				break;
			}
		}
	}

	/**
	 * Keyword is highlighted.
	 */
	private void highlightKeyword(TextView view, String searchContentName) {
		// Wraps the first occurrence of keyword in a red font tag and renders it with
		// Html.fromHtml. Example: name Tokyo Tower and keyword Tower give index 6 and len 5, so
		// the middle branch builds head "Tokyo ", red "Tower" and an empty foot. A name without
		// the keyword is set as plain text. keyword must be non-null, or length() throws.
		int len = keyword.length();
		if (searchContentName.contains(keyword)) {
			int index = searchContentName.indexOf(keyword);

			if (index != -1) {
				if (index == 0) {
					String head = "<font color='#ff0000'>"
							+ searchContentName.substring(0, len + index)
							+ "</font>";
					String foot = searchContentName.substring(len + index);
					view.setText(Html.fromHtml(head + foot));
				} else if (index == searchContentName.length()-1) {
					String head = searchContentName.substring(0, searchContentName.length() - len);
					String foot = "<font color='#ff0000'>"
							+ searchContentName.substring(searchContentName.length() - len)
							+ "</font>";
					view.setText(Html.fromHtml(head + foot));
				} else {
					String head = searchContentName.substring(0, index);
					String red = "<font color='#ff0000'>"
							+ searchContentName.substring(index, index + len)
							+ "</font>";
					String foot = searchContentName.substring(len + index);
					view.setText(Html.fromHtml(head + red + foot));
				}

			}
		} else {
			view.setText(searchContentName);
		}
	}

	/**
	 * Routes the async result to showResults or, on failure, to handleException.
	 */
	private class SearchCallback extends
			TaskManager.SimpleTaskCallback<List<SearchInfo>> {
		@Override
		public void onSuccess(List<SearchInfo> searches) {
			showResults(searches);
		}

		@Override
		public void onError2(BaseException e) {
			handleException(e);
		}
	}

	private void showResults(List<SearchInfo> searches) {
		// The history layout disappears.
		historyLayout.setVisibility(View.GONE);
		// All sections and the empty notice are hidden first, then each group re-shows only its
		// own section, so a type missing from the response stays hidden.
		if (!ValidationUtils.isEmpty2(searches)) {
			destinationLayout.setVisibility(View.GONE);
			tripLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			for (SearchInfo search : searches) {
				switch (search.type) {
				case 1:
					this.destinationLayout.setVisibility(View.VISIBLE);
					// Each group clears its section before adding rows, so a second group with the
					// same type in one response replaces the first.
					this.destinationResultLayout.removeAllViews();
					addResultItems(search.type, search);
					if (search.is_more == 1) {
						this.moreDestinationButton.setVisibility(View.VISIBLE);
					} else {
						this.moreDestinationButton.setVisibility(View.GONE);
					}
					break;
				case 2:
					this.tripLayout.setVisibility(View.VISIBLE);
					this.tripResultLayout.removeAllViews();
					addResultItems(search.type, search);
					if (search.is_more == 1) {
						this.moreTripButton.setVisibility(View.VISIBLE);
					} else {
						this.moreTripButton.setVisibility(View.GONE);
					}
					break;
				case 3:
					this.playLayout.setVisibility(View.VISIBLE);
					this.playResultLayout.removeAllViews();
					addResultItems(search.type, search);
					if (search.is_more == 1) {
						this.morePlayButton.setVisibility(View.VISIBLE);
					} else {
						this.morePlayButton.setVisibility(View.GONE);
					}
					break;
				// An unknown type hides all three sections, including any shown by earlier groups
				// in this same list, and leaves the empty notice hidden.
				default:
					destinationLayout.setVisibility(View.GONE);
					tripLayout.setVisibility(View.GONE);
					playLayout.setVisibility(View.GONE);
					break;
				}
			}
		} else {
			// For a null or empty response, only the empty notice is shown.
			destinationLayout.setVisibility(View.GONE);
			tripLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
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
		// Cancels requests started through searchManager when the screen is destroyed.
		searchManager.cancelAll();
	}
}
