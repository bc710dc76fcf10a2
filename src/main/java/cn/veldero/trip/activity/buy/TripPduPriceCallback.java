/*
 * Handles the product price response for the date-choice activity. On error it shows only the
 * failure layout. With an empty price list it shows the empty layout. Otherwise it stores the
 * price data and builds a single-selection calendar from start_date through end_date, with the
 * activity's price decorator and a filter that lets only bookable dates be selected.
 */
package cn.veldero.trip.activity.buy;

import android.graphics.Typeface;
import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.jsonentity.GetPduPrice;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

class TripPduPriceCallback extends TaskManager.SimpleTaskCallback<GetPduPrice> {

    final TripPduChooseDateActivity activity;

    TripPduPriceCallback(TripPduChooseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(BaseException e) {
        activity.hideProgress();
        activity.handleException(e);
        activity.contentLayout.setVisibility(View.GONE);
        activity.failLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(GetPduPrice getPrice) {
        activity.hideProgress();

        // In the empty case priceData is left as it was, and the content is made INVISIBLE, so it
        // still takes up layout space.
        if (ValidationUtils.isEmpty2(getPrice.data.price_list)) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.priceData = getPrice.data;

            activity.contentLayout.setVisibility(View.VISIBLE);

            Date minDate = DateUtils.parseDate(getPrice.data.start_date, DateUtils.DATE_PATTERN);
            Date maxDate = DateUtils.parseDate(getPrice.data.end_date, DateUtils.DATE_PATTERN);

            // the picker's max date is exclusive, so include the end date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            // For example, an end_date on the 10th becomes the 11th as the picker's bound, so the
            // 10th can still be shown.
            calendar.add(Calendar.DATE, 1);

            maxDate = calendar.getTime();

            // A fresh picker replaces whatever the content layout held, so a repeated response
            // does not stack calendars.
            activity.calendarPicker = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.activity_calendar, null);
            activity.calendarPicker.setTypeface(Typeface.DEFAULT);
            activity.calendarPicker.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.SINGLE);
            activity.contentLayout.removeAllViews();
            activity.contentLayout.addView(activity.calendarPicker);
            activity.calendarPicker.setDecorators(Arrays.asList(new CalendarCellDecorator[]{activity.new PriceCellDecorator()}));
            activity.calendarPicker.setOnInvalidDateSelectedListener(null);
            // The filter reaches the activity's isBookable through this callback's activity field.
            activity.calendarPicker.setDateSelectableFilter(new DateSelectableFilter(this));
        }
    }
}
