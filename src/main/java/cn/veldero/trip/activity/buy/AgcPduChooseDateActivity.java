/*
 * Calendar screen for picking booking dates of one product item. onCreate reads the item id and
 * mode from the intent extras, then calls loadPrices, which shows a progress message and requests
 * prices with an AgcPduPriceCallback built on this activity. The price list in priceData drives
 * both the day cells, which DayCellDecorator labels with prices, and the confirm action. That
 * action maps each selected date to its price entry and returns the entries as the "data" extra
 * with RESULT_OK.
 */
package cn.veldero.trip.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.GetAgcPduPriceData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgcPduChooseDateActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    @ViewInject(R.id.comm_txt_btn_right)
    TextView rightButton;

    @ViewInject(R.id.layout)
    FrameLayout contentLayout;

    @ViewInject(R.id.tv_fail)
    TextView failText;

    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    @ViewInject(R.id.layout_fail)
    View failLayout;

    String itemId;
    Mode mode;
    /**
     * Not assigned in this class. actionDone does nothing while it is null.
     */
    CalendarPickerView calendarPicker;


    /**
     * Each entry's date string is compared with a date formatted by DATE_PATTERN to find that
     * day's price.
     */
    GetAgcPduPriceData priceData;

    OrderApi dataSource;

    /**
     * Selection mode passed between screens as an int: 1 for a single date, 2 for a range.
     */
    public static enum Mode {
        SINGLE(1),
        RANGE(2);

        private int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * Searches the constants in order. An unknown value such as 3 returns null, and then
         * actionDone matches neither branch and returns an empty list.
         */
        public static Mode fromValue(int v) {
            Mode[] values = values();
            for (Mode mode : values) {
                if (mode.getValue() == v) return mode;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trip_choose_date);
        Bundle extras = getIntent().getExtras();
        itemId = extras.getString("agcPduItemId");
        // A missing "mode" extra defaults to 1, which is SINGLE.
        mode = Mode.fromValue(extras.getInt("mode", 1));
        ViewUtils.inject(this);
        titleView.setText("选择日期");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确认");
        dataSource = new OrderApi();
        // Hides the calendar area and both status views before the first request.
        contentLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        failText.setText(R.string.tips_click_screen_retry);
        loadPrices();
    }

    @OnClick(R.id.comm_txt_btn_back)
    void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionDone(View view) {
        // Ignores the tap until the calendar exists and a non-empty price list has been loaded.
        if (calendarPicker != null && priceData != null && !ValidationUtils.isEmptyList(priceData.price_list)) {
            List<Date> selectedDates = calendarPicker.getSelectedDates();
            if (ValidationUtils.isEmptyList(selectedDates)) {
                showToast("请选择日期");
            } else {
                ArrayList<GetAgcPduPriceData.PriceData> outputList = new ArrayList<>();
                // Single mode uses only the first selected date. A date without a price entry
                // stops with a toast and no result.
                if (mode == Mode.SINGLE) {
                    Date chosenDate = selectedDates.get(0);
                    GetAgcPduPriceData.PriceData priceData = getPriceForDate(chosenDate);
                    if (priceData != null) {
                        outputList.add(priceData);
                    } else {
                        showToast("unknown error");
                        return;
                    }
                } else if (mode == Mode.RANGE) {
                    // Every date in the range needs a price entry. The first missing one is named
                    // in the toast, and nothing is returned.
                    for (Date date : selectedDates) {
                        GetAgcPduPriceData.PriceData priceData = getPriceForDate(date);
                        if (priceData != null) {
                            outputList.add(priceData);
                        } else {
                            String chosenDate = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
                            showToast(chosenDate + "不能预订");
                            return;
                        }
                    }
                    // A one-day range is not returned directly. The dialog asks whether to use
                    // that day as both start and end, and DateChooseClickListener receives the
                    // list already built.
                    if (selectedDates.size() == 1) {
                        final Date date = selectedDates.get(0);
                        SimpleDialog dialog = new SimpleDialog(this);
                        dialog.setDialogTitle("温馨提示")
                                .setContent("将开始日期和结束日期都设为" + DateUtils.formatDate(DateUtils.DATE_PATTERN, date) + "?");
                        dialog.setButtons("取消", null, "确定", new DateChooseClickListener(this, outputList));
                        dialog.show();
                        return;
                    }
                }
                finishWithResult(outputList);
            }
        }

    }


    @OnClick(R.id.iv_retry)
    void actionRetry(View view) {
        loadPrices();
    }

    void loadPrices(){
        failLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // Both status views are cleared and a progress message is shown before each request, so a
        // retry repeats the same steps as the first load.
        showProgress("加载中...",false,null);
        dataSource.getAgcPduPrice(itemId,new AgcPduPriceCallback(this));

    }


    void finishWithResult(ArrayList<GetAgcPduPriceData.PriceData> outputList) {
        Intent intent = new Intent();
        // Callers read the chosen entries from the "data" extra. Single mode gives one entry, and
        // range mode gives one per selected date.
        intent.putExtra("data", outputList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * True when some price entry's date equals the formatted date. False when no prices are loaded
     * or the date is null.
     */
    boolean hasPriceForDate(Date date) {
        if (priceData != null && !ValidationUtils.isEmptyList(priceData.price_list) && date != null) {
            String dateText = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
            boolean result = false;
            for (GetAgcPduPriceData.PriceData p : priceData.price_list) {
                if (p.date.equals(dateText)) {
                    result = true;
                    break;
                }
            }
            return result;
        } else return false;
    }

    /**
     * Returns a newline plus the yuan-marked price, so a price of 120 gives "\n￥120". Returns an
     * empty string when no entry matches. The newline places the price under the day number.
     */
    private String getPriceText(Date date) {
        String result = "";
        if (priceData != null && !ValidationUtils.isEmptyList(priceData.price_list) && date != null) {
            String dateText = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);

            for (GetAgcPduPriceData.PriceData p : priceData.price_list) {
                if (p.date.equals(dateText)) {
                    result = String.format("\n￥%s", p.price);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as hasPriceForDate, but returns the first matching entry, or null.
     */
    private GetAgcPduPriceData.PriceData getPriceForDate(Date date) {
        if (priceData != null && !ValidationUtils.isEmptyList(priceData.price_list) && date != null) {
            String dateText = DateUtils.formatDate(DateUtils.DATE_PATTERN, date);
            GetAgcPduPriceData.PriceData result = null;
            for (GetAgcPduPriceData.PriceData p : priceData.price_list) {
                if (p.date.equals(dateText)) {
                    result = p;
                    break;
                }
            }
            return result;
        } else return null;
    }


    /**
     * Labels each calendar day with its number and, on selectable days, the price below it.
     */
    class DayCellDecorator implements CalendarCellDecorator {

        @Override
        public void decorate(CalendarCellView cellView, Date date) {
            // Date.getDate gives the day of month, so the 7th gives "7". endIndex marks where the
            // price suffix starts, so the spans below cover only the price text.
            String dateText = Integer.toString(date.getDate());
            int endIndex = dateText.length();
            String displayedText;
            if (cellView.isSelectable()) {
                String priceText = getPriceText(date);
                displayedText = dateText + priceText;
            } else {
                displayedText = dateText;
            }

            SpannableString spannableString = new SpannableString(displayedText);
            // Shrinks the price to 60% size. On non-selectable days this range is empty, so only
            // the number shows.
            spannableString.setSpan(new RelativeSizeSpan(0.6f), endIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Unselected days show the price in orange, while selected days keep the cell's own
            // text colour.
            if (!cellView.isSelected()) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_orange)), endIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            cellView.setText(spannableString);
            cellView.setTextSize(16.f);
        }
    }
}
