/*
 * Lets the user pick a single travel date in a range from one month before to one year after the
 * moment the screen opens. The pick is submitted with TripApi.setScheduleDate, together with the
 * date passed in as the data extra and the logged-in user's uuid and token. SetDateResultCallback
 * gets this activity and the formatted date to handle the outcome. Requests still running are
 * cancelled in onDestroy.
 */
package cn.veldero.trip.activity.trip;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DateUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;

public class TripScheduleSetDateActivity extends BaseTripActivity {
    @ViewInject(R.id.comm_txt_title)
    TextView titleText;
    @ViewInject(R.id.comm_txt_btn_right)
    TextView rightButton;
    @ViewInject(R.id.calendar_view)
    CalendarPickerView calendarView;

    TripApi tripApi;

    /**
     * Taken from the data extra, and sent unchanged alongside the new date.
     */
    String initialDate;
    /**
     * Read from the fromHistoryTrip extra, and false when the extra is absent.
     */
    boolean fromHistoryTrip = false;

    @OnClick(R.id.comm_btn_left)
    void actionBack(View view) {
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionDone(View view) {
        // Nothing is submitted until a date is selected; a toast asks for one instead.
        if (calendarView.getSelectedDate() == null) {
            showToast("请选择出行日期");
            return;
        }

        // Formatted with DateUtils.DATE_PATTERN. The same string goes to the API and to the
        // callback.
        final String overDateStr = DateUtils.formatDate(DateUtils.DATE_PATTERN, calendarView.getSelectedDate());
        UserInfo user = AppPreferences.getLoginUser();
        // The dialog cannot be cancelled. SetDateResultCallback receives this activity along with
        // the date.
        showProgress("正在提交", false, null);
        tripApi.setScheduleDate(user.uuid, user.token, initialDate, overDateStr, new SetDateResultCallback(this,
                overDateStr));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_schedule_set_date);
        ViewUtils.inject(this);

        titleText.setText("选择出行日期");
        rightButton.setText("确定");
        rightButton.setVisibility(View.VISIBLE);

        tripApi = new TripApi();
        initialDate = getIntent().getStringExtra("data");
        fromHistoryTrip = getIntent().getBooleanExtra("fromHistoryTrip", false);

        // Both range bounds are offsets from the current time, so the window moves with the day
        // the screen is opened.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        // The picker is set up here with the month-back and year-ahead bounds, and SINGLE mode
        // allows only one selected date.
        calendarView.init(lastMonth.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        calendarView.setTypeface(Typeface.DEFAULT);
        calendarView.setOnInvalidDateSelectedListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tripApi.cancelRequests();
    }
}
