/*
 * Calendar filter that makes a date selectable only when the date-choice activity's isBookable
 * accepts it, reaching that activity through the price callback.
 */
package cn.veldero.trip.activity.buy;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

class DateSelectableFilter implements CalendarPickerView.DateSelectableFilter {


    final TripPduPriceCallback parent;

    DateSelectableFilter(TripPduPriceCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean isDateSelectable(Date date) {
        return parent.activity.isBookable(date);
    }
}
