/*
 * Lets the user pick a travel date for one product from a month calendar, then opens the order
 * confirmation page for the chosen day. onCreate reads pdu_id and pdu_name from the launching
 * intent and calls loadPriceData, which asks PduService for the product's price list. On a
 * successful response, PduPriceCallback stores that list in priceData, shows the empty view or a
 * calendar spanning the first to the last listed date. Every later lookup finds entries by
 * comparing entry date strings with the day formatted by DateUtils.DATE_PATTERN, so those strings
 * must follow that pattern exactly; lookups include which days are selectable, each day's price
 * label, and the schedule passed on by the confirm button.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.PduPriceData;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class TripPduChooseDateActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;
	@ViewInject(R.id.tv_fail)
	TextView failText;
	@ViewInject(R.id.layout_fail)
	View failLayout;
	@ViewInject(R.id.layout_empty)
	View emptyLayout;
	@ViewInject(R.id.layout)
	FrameLayout contentLayout;

	/**
	 * Built on the first successful non-empty load and reused on reloads; it stays null until
	 * then, which actionDone checks.
	 */
	CalendarPickerView calendarPicker;
	PduService priceManager;
	String pduName;
	String pduId;
	/**
	 * Latest successful price response; null before one arrives, and read by the selectable
	 * filter, the cell decorator and the confirm button.
	 */
	PduPriceData priceData;

	@OnClick(R.id.btn_back)
	void actionBack(View View) {
		finish();
	}

	@OnClick(R.id.comm_layout_btn_right)
	void actionDone(View View) {

		// Does nothing while prices are missing or empty, because the confirm button is made
		// visible in onCreate before any calendar exists.
		if (calendarPicker != null && priceData != null && !ValidationUtils.isEmpty2(priceData.price_list)) {
			Date date = calendarPicker.getSelectedDate();
			if (date == null) {
				showToast("请选择出行日期");
			} else {
				// look up the price entry of the selected date
				PduPriceData.PriceData data = findPriceData(date);
				// Passes the matching entry's own date string and sch_uuid, with the product id
				// and name, as the four extras TripPduConfirmActivity reads in its onCreate.
				if (data != null) {
					Intent intent = new Intent(this, TripPduConfirmActivity.class);
					intent.putExtra("sch_id", data.sch_uuid);
					intent.putExtra("pdu_id", pduId);
					intent.putExtra("book_date", data.date);
					intent.putExtra("pdu_name", pduName);
					startActivity(intent);
				} else {
					showToast("unknown");
				}
			}
		}

	}

	@OnClick(R.id.btn_retry)
	void actionRetry(View v) {
		loadPriceData();
	}

	/**
	 * Rewrites each calendar cell as the day number followed, for selectable days only, by a
	 * second line from getPriceLabel.
	 */
	class PriceCellDecorator implements CalendarCellDecorator {

		@Override
		public void decorate(CalendarCellView cellView, Date date) {
			String text = Integer.toString(date.getDate());
			// offset marks where the label begins: day 15 gives "15" plus a label such as
			// "\n￥1200", offset 2, and both spans run from index 2 to the end, shrinking the label
			// to 0.6 of the text size. Unselectable days get no label, so the spans are empty.
			int offset = text.length();
			if (cellView.isSelectable()) {
				text += getPriceLabel(date);
			}

			SpannableString ss = new SpannableString(text);
			ss.setSpan(new RelativeSizeSpan(0.6f), offset, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The orange colour is skipped for the selected cell, so its label keeps the cell's
			// own text colour.
			if (!cellView.isSelected()) {
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_orange)), offset, ss.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			cellView.setText(ss);
			cellView.setTextSize(16);
		}
	}

	/**
	 * Returns the first list entry whose date string equals the requested day formatted with
	 * DateUtils.DATE_PATTERN, or null when there is no data, no date or no match.
	 */
	private PduPriceData.PriceData findPriceData(Date date) {
		if (priceData != null && !ValidationUtils.isEmpty2(priceData.price_list) && date != null) {
			String requestDateString = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
			for (PduPriceData.PriceData data : priceData.price_list) {
				if (data.date.equals(requestDateString)) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * Serves as the picker's selectable filter. Unlike findPriceData it keeps scanning past a
	 * matching entry that is not bookable, so a day listed more than once is selectable when any
	 * of its entries has book_status 1.
	 */
	boolean isBookable(Date date) {
		if (priceData != null && !ValidationUtils.isEmpty2(priceData.price_list) && date != null) {
			String requestDateString = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
			for (PduPriceData.PriceData data : priceData.price_list) {
				if (data.date.equals(requestDateString)) {
					if (data.book_status == 1) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Builds the label from the first entry for the day: the price when book_status is 1 and
	 * price_type is 1, the real-time price text for other price types, and the sold-out text when
	 * book_status is not 1. The leading newline puts it under the day number; an empty string adds
	 * nothing.
	 */
	private String getPriceLabel(Date date) {
		if (priceData != null && !ValidationUtils.isEmpty2(priceData.price_list) && date != null) {
			String requestDateString = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
			for (PduPriceData.PriceData data : priceData.price_list) {
				if (data.date.equals(requestDateString)) {

					if (data.book_status == 1) {
						if (data.price_type == 1) {
							return String.format("\n￥%s", data.price);
						} else {
							return "\n实时价格";
						}
					} else {
						return "\n已售完";
					}
				}
			}

		}

		return "";
	}

	/**
	 * Hides the fail and empty views before requesting, so a retry from btn_retry starts clean and
	 * only the response decides which view shows.
	 */
	void loadPriceData() {
		failLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		this.showProgress("加载中...", false, null);
		priceManager.loadPduPrice(this.pduId, new TripPduPriceCallback(this));
	};

	class PduPriceCallback extends HttpBaseCallback<PduPriceData> {

		public PduPriceCallback(TripPduChooseDateActivity activity) {
			super(activity);
		}

		@Override
		public void onResult(boolean isSuccess, PduPriceData content, String msgInfo) {

			if (isSuccess) {
				priceData = content;
				// A successful but empty list shows only the empty view; priceData is still
				// replaced, so lookups and the confirm button find no entries.
				if (ValidationUtils.isEmpty2(content.price_list)) {
					TripPduChooseDateActivity.this.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					// show calendar

					Calendar nextYear = Calendar.getInstance();
					// Fallback range from now to 362 days ahead, kept when the list's date strings
					// fail to parse; if only the last one fails, fromDate is parsed and toDate
					// stays at the fallback.
					nextYear.add(Calendar.DAY_OF_MONTH, 362);
					Date fromDate = new Date();
					Date toDate = nextYear.getTime();
					// The range is taken from the first and last entries, so the list is expected
					// in date order; days between them without an entry stay unselectable through
					// isBookable.
					String firstDateString = content.price_list.get(0).date;
					String lastDateString = content.price_list.get(content.price_list.size() - 1).date;

					try {
						SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_PATTERN);
						fromDate = format.parse(firstDateString);
						toDate = format.parse(lastDateString);
					} catch (ParseException e) {
						LogUtils.logDebug("TripPduChooseDateActivity error parse date range:" + firstDateString + "-" + lastDateString);
					}

					// the end date of the picker is exclusive
					Calendar endDate = Calendar.getInstance();
					endDate.setTime(toDate);
					// Adding one day keeps the last listed day selectable: a list ending on day 20
					// gives an end bound of day 21.
					endDate.add(Calendar.DAY_OF_MONTH, 1);

					if (calendarPicker == null) {
						// the picker is built in code and placed into the content frame
						calendarPicker = new CalendarPickerView(TripPduChooseDateActivity.this, null);
						contentLayout.addView(calendarPicker);
					}
					// init runs on every successful load, so a reload applies the new range to the
					// existing picker.
					calendarPicker.init(fromDate, endDate.getTime());
					calendarPicker.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {

						@Override
						public boolean isDateSelectable(Date date) {
							return isBookable(date);
						}
					});
					calendarPicker.setDecorators(Collections.<CalendarCellDecorator>singletonList(new PriceCellDecorator()));

					contentLayout.setVisibility(View.VISIBLE);
					calendarPicker.setVisibility(View.VISIBLE);
				}
			} else {
				// On failure the calendar area is hidden and the fail view, whose text is set in
				// onCreate, is shown.
				contentLayout.setVisibility(View.INVISIBLE);
				failLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trip_choose_date);
		// When the intent asks to exit, onCreate returns before views are injected and before any
		// load, so no fields are set.
		if (TripUtils.handleExitIntent(this.getIntent(), this, null)) {
			LogUtils.logDebug("TripPduChooseDateActivity onCreate handle Exit");
			return;
		} else {
			AppPreferences.saveShoppingEntrance(this);
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// getExtras is read without a null check, so the launching intent must carry extras;
			// pdu_id keys the price request.
			this.pduId = bundle.getString("pdu_id");
			this.pduName = bundle.getString("pdu_name");
			LogUtils.logDebug("TripChooseDateActivity pduId=" + this.pduId);
			LogUtils.logDebug("TripChooseDateActivity pduName=" + this.pduName);
			// Injection must run before the title, button and layout fields below are touched.
			ViewUtils.inject(this);
			this.titleText.setText("选择日期");
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText("确认");

			priceManager = new PduService();
			// The calendar area stays invisible until a successful non-empty load makes it
			// visible.
			contentLayout.setVisibility(View.INVISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			this.failLayout.setVisibility(View.GONE);
			this.failText.setText(R.string.tips_click_screen_retry);

			loadPriceData();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the exit request is acted on; any other new intent leaves the page and its loaded
		// prices as they are.
		if (TripUtils.handleExitIntent(intent, this, null)) {
			LogUtils.logDebug("TripPduChooseDateActivity onNewIntent handle Exit");
			return;
		} else {
			// do nothing if this intent doesn't request quitting
		}
	}

}
