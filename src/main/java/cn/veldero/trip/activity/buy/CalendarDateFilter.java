/*
 * Lets the calendar accept a tapped day only when the activity, reached through the price
 * callback, reports a price for that date.
 */
package cn.veldero.trip.activity.buy;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

class CalendarDateFilter implements CalendarPickerView.DateSelectableFilter {
	final AgcPduPriceCallback parent;
	
	CalendarDateFilter(AgcPduPriceCallback parent) {
		this.parent=parent;
	}
	
	@Override
	public boolean isDateSelectable(Date date) {
		return parent.activity.hasPriceForDate(date);
	}

}
