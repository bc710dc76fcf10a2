/*
 * Handles the outcome of a price request for the date-choosing screen. On failure it shows the
 * failure layout. On success it shows either the empty layout or a calendar spanning the returned
 * date range, placed in the content layout. The result is stored on the activity before the
 * calendar is built. This lets the date filter, which asks the activity whether a day has a price,
 * consult it.
 */
package cn.veldero.trip.activity.buy;

import android.graphics.Typeface;
import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.GetAgcPduPriceData;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

class AgcPduPriceCallback extends SimpleTaskCallback<GetAgcPduPriceData> {
	final AgcPduChooseDateActivity activity;
	
	AgcPduPriceCallback(AgcPduChooseDateActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onError2(BaseException ex) {
		activity.hideProgress();
		activity.handleException(ex);

		activity.contentLayout.setVisibility(View.GONE);
		activity.failLayout.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(GetAgcPduPriceData result) {
		activity.hideProgress();

		boolean isEmpty = ValidationUtils.isEmpty2(result.price_list);

		// When isEmpty2 reports the price list empty, only the empty layout is shown and priceData
		// keeps its previous value.
		if (isEmpty) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.priceData = result;
			activity.contentLayout.setVisibility(View.VISIBLE);

			Date startDate = DateUtils.parseDate(result.start_date,
					DateUtils.DATE_PATTERN);
			Date endDate = DateUtils.parseDate(result.end_date,
					DateUtils.DATE_PATTERN);
			// The end date is pushed one day later, so an end_date of the 10th becomes the 11th.
			// The calendar's maximum date is exclusive, so this keeps the last returned day
			// selectable.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(endDate);
			calendar.add(Calendar.DATE, 1);
			endDate = calendar.getTime();

			activity.calendarPicker = (CalendarPickerView) activity
					.getLayoutInflater().inflate(R.layout.activity_calendar,
							null);
			activity.calendarPicker.setTypeface(Typeface.DEFAULT);
			if (activity.mode == AgcPduChooseDateActivity.Mode.RANGE) {
				activity.calendarPicker.init(startDate, endDate).inMode(
						CalendarPickerView.SelectionMode.RANGE);
			} else {
				activity.calendarPicker.init(startDate, endDate).inMode(
						CalendarPickerView.SelectionMode.SINGLE);
			}

			// Old children are removed first, so each successful load leaves a single calendar in
			// the content layout.
			activity.contentLayout.removeAllViews();
			activity.contentLayout.addView(activity.calendarPicker);

			activity.calendarPicker.setDecorators(Arrays
					.asList(new CalendarCellDecorator[] { activity.new DayCellDecorator() }));
			activity.calendarPicker.setOnInvalidDateSelectedListener(null);
			activity.calendarPicker.setDateSelectableFilter(new CalendarDateFilter(this));
		}
	}
	
}
