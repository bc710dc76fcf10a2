/*
 * Collects a custom trip request made of a start date, day and person counts, three on/off segment
 * flags, a budget, and choices from five option grids, then hands it to
 * CustomizeTripSubmitActivity. Each grid's LabelGridAdapter holds the activity's own option list
 * and selected list, so code that edits those lists only needs refreshGrid to redraw. Picker
 * screens report back through onActivityResult, which merges returned values into the option and
 * selected lists by request code. Counter, segment and date state live in plain fields and reach
 * the screen only through refreshViews. onCreate must build every list before the adapters and
 * handlers read them.
 */
package cn.veldero.trip.activity.trip;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.widget.ExpandHeightGridView;
import cn.veldero.trip.widget.SelectedLinearLayout;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.dpizarro.autolabel.library.LabelValues;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomizeTripActivity extends BaseTripActivity {
    @ViewInject(value = R.id.comm_txt_title)
    TextView titleView;
    @ViewInject(value = R.id.topImageView)
    ImageView topImageView;

    /**
     * The destination, hotel, state and prefer option lists are filled from Constants in onCreate.
     * They can grow when a picker returns a value not yet in them.
     */
    ArrayList<String> destinationOptions;
    ArrayList<String> hotelOptions;
    ArrayList<String> stateOptions;
    ArrayList<String> preferOptions;
    ArrayList<String> startCityOptions;
    ArrayList<String> selectedOtherDestinations;    //自定义输入
    /**
     * These are the current choices. A grid cell is highlighted when its text is in the matching
     * list. actionNext requires each list to be non-empty, except that destinations may instead
     * come from the custom labels.
     */
    ArrayList<String> selectedDestinations;
    ArrayList<String> selectedHotels;
    ArrayList<String> selectedStates;
    ArrayList<String> selectedPrefers;
    ArrayList<String> selectedStartCities;

    /**
     * startDate is an empty string until a date is picked. It is parsed with the yyyy-MM-dd
     * pattern in actionChooseDate, so any value stored here must be in that form.
     */
    String startDate;
    /**
     * The counts start at 7 and 2 in onCreate. The minus handlers keep them at 1 or more.
     */
    int dayCount;
    int personCount;

    @ViewInject(value = R.id.tv_person)
    TextView personCountView;
    @ViewInject(value = R.id.segement_left)
        SelectedLinearLayout segmentLeft;
    @ViewInject(value = R.id.segement_middle)
    SelectedLinearLayout segmentMiddle;
    @ViewInject(value = R.id.segement_right)
    SelectedLinearLayout segmentRight;
    @ViewInject(value = R.id.tv_day)
    TextView dayCountView;
    @ViewInject(value = R.id.gridview_destination)
    ExpandHeightGridView destinationGrid;
    @ViewInject(value = R.id.edt_text)
    EditText customEdit;
    @ViewInject(value = R.id.edt_money)
    EditText moneyEdit;

    /**
     * Each flag is 0 or 1. actionClickSegement flips it, refreshViews maps 1 to the selected
     * state, and actionNext sends it as the string "0" or "1".
     */
    int leftSegmentOn = 0;
    int middleSegmentOn = 0;
    int rightSegmentOn = 0;
    
    @ViewInject(value = R.id.other_destination)
    AutoLabelUI otherDestinationLabels;

    /**
     * This flag is set when the date dialog opens, so a second tap opens nothing. actionChooseDate
     * never clears it, so while it stays true further taps do nothing.
     */
    boolean dateDialogShowing;
    @ViewInject(value = R.id.gridview_hotel)
    ExpandHeightGridView hotelGrid;
    @ViewInject(value = R.id.gridview_state)
    ExpandHeightGridView stateGrid;
    @ViewInject(value = R.id.gridview_prefers)
    ExpandHeightGridView preferGrid;
    @ViewInject(value = R.id.gridview_startcity)
    ExpandHeightGridView startCityGrid;
    @ViewInject(value = R.id.tv_date)
    TextView dateView;

    /**
     * Starts the screen with no extras, so all state begins from the defaults set in onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomizeTripActivity.class);
        context.startActivity(intent);
    }

    /**
     * Prefixes each item with a comma and then drops the first character. For ["a", "b"] the
     * buffer holds ",a,b" and the result is "a,b". An empty list gives an empty string.
     */
    String joinItems(ArrayList<String> items) {
        StringBuffer buff = new StringBuffer();

        for (String one : items) {
            buff.append(",").append(one);
        }

        String result = buff.toString();
        if (result.length() > 0) {
            result = result.substring(1);
        }

        return result;
    }

    /**
     * Casts the adapter to LabelGridAdapter, which only holds for grids set up in onCreate. It
     * only needs to redraw, because the adapter already reads the activity's lists directly.
     */
    void refreshGrid(GridView grid) {
        LabelGridAdapter adapter = (LabelGridAdapter)grid.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Backs one option grid: it highlights options found in its selected list and, when label is
     * non-empty, appends one extra cell showing the label. Both lists are the activity's own
     * objects, assigned by reference, so edits made in onActivityResult show up on the next
     * notifyDataSetChanged.
     */
    class LabelGridAdapter extends BaseAdapter {
        final CustomizeTripActivity activity = CustomizeTripActivity.this;

        LayoutInflater inflater = getLayoutInflater();
        ArrayList<String> items;
        ArrayList<String> selectedItems;
        String label;

        public LabelGridAdapter(String label, ArrayList<String> selectedItems) {
            this.label = label;
            this.selectedItems = selectedItems;
        }

        ArrayList<String> getItems() {
            return this.items;
        }

        void setItems(ArrayList<String> items) {
            this.items = items;
        }

        /**
         * The extra cell is always the last position. With three items and a label, getCount is 4
         * and position 3 is the add cell. With an empty label no position qualifies, because the
         * last position is then a real option.
         */
        boolean isAddItem(int position) {
            return (position == (getCount() - 1)) && !ValidationUtils.isEmpty(label);
        }

        @Override
        public int getCount() {

            if (ValidationUtils.isEmpty(label)) {
                return items.size();
            }
            else {
                return items.size() + 1;
            }
        }

        /**
         * getItem returns the position rather than the option text, so the text is only reachable
         * through getItems().
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // isAddItem is passed to OptionClickListener together with the adapter, position and
            // parent. That listener is attached to every cell, including the add cell.
            final boolean isAddItem = isAddItem(position);

            // A new view is inflated on every call and convertView is ignored, so no cell carries
            // over another cell's colors or listener.
            View view = inflater.inflate(R.layout.activity_customize_trip_grid_item, null);
            final TextView textview = (TextView)view.findViewById(R.id.textview);

            // The add cell keeps the layout's default background and text color. Only option cells
            // get the orange or gray styling.
            if (isAddItem) {
                textview.setText(label);
            }
            else {
                String item = items.get(position);
                textview.setText(items.get(position));

                if (selectedItems.contains(item)) {
                    textview.setBackgroundResource(R.drawable.shape_orange_bg);
                    textview.setTextColor(getResources().getColor(R.color.white));
                }
                else {
                    textview.setBackgroundResource(R.drawable.shape_gray_bg);
                    textview.setTextColor(getResources().getColor(R.color.font_7b));
                }
            }

            view.setOnClickListener(new OptionClickListener(LabelGridAdapter.this, isAddItem, position, parent));
            return view;
        }
    }

    /**
     * requestSubmit is used for the submit screen. onActivityResult tells picker results apart by
     * the other four codes.
     */
    final int requestSubmit = 16;
    final int requestHotel = 17;
    final int requestDestination = 18;
    final int requestState = 19;
    final int requestPrefer = 20;

    @OnClick(value = R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
    }

    /**
     * Opens a date picker starting at the chosen date, or one month from now when none is chosen,
     * and blocks days before today.
     */
    @OnClick(value = R.id.linear_change_date)
    void actionChooseDate(View view) {
        if (!dateDialogShowing) {
            dateDialogShowing = true;

            // Today truncated to midnight becomes the picker's minimum, so today itself can be
            // picked but no earlier day can.
            final Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.SECOND, 0);
            minDate.set(Calendar.HOUR_OF_DAY, 0);
            minDate.set(Calendar.MINUTE, 0);
            minDate.set(Calendar.MILLISECOND, 0);

            String regDate = startDate;
            // With no date chosen, the default is the same day next month. Calendar clamps the
            // day, so starting from 31 January the default lands on the last day of February.
            if (ValidationUtils.isEmpty(regDate)) {
                Calendar cc = Calendar.getInstance();
                cc.add(Calendar.MONTH, +1);
                regDate = DateUtils.formatCalendar(DateUtils.DATE_PATTERN, cc);
            }

            Calendar cc = Calendar.getInstance();
            Date date = DateUtils.parseDate(regDate, "yyyy-MM-dd");
            cc.setTime(date);
            int year = cc.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the
            // month is passed without adjustment.
            int month = cc.get(Calendar.MONTH);
            int day = cc.get(Calendar.DAY_OF_MONTH);

            // The chosen date goes to CustomizeTripDateSetListener, which receives this activity.
            // Nothing in this method stores it.
            DatePickerDialog dialog = new CustomizeTripDatePickerDialog(
                    this, this, new CustomizeTripDateSetListener(CustomizeTripActivity.this),
                    year, month, day
            );
            DatePicker datepicker = dialog.getDatePicker();
            datepicker.setMinDate(minDate.getTimeInMillis());
            dialog.show();
        }
    }

    @OnClick(value = {R.id.segement_left, R.id.segement_middle, R.id.segement_right})
    void actionClickSegement(View view) {
        // Each segment toggles on its own, so any combination of the three can be on.
        if (view.getId() == R.id.segement_left) {
            leftSegmentOn = (leftSegmentOn == 1) ? 0 : 1;
        }
        else if (view.getId() == R.id.segement_middle) {
            middleSegmentOn = (middleSegmentOn == 1) ? 0 : 1;
        }
        else if (view.getId() == R.id.segement_right) {
            rightSegmentOn = (rightSegmentOn == 1) ? 0 : 1;
        }

        refreshViews();
    }

    @OnClick(value = R.id.iv_day_reduce)
    void actionMinusDay(View view) {
        // The count is decremented and then clamped. From 1 it becomes 0 and Math.max restores 1,
        // so it never drops below 1.
        dayCount-=1;
        dayCount = Math.max(1, dayCount);
        refreshViews();
    }

    @OnClick(value = R.id.iv_person_reduce)
    void actionMinusPerson(View view) {
        // The person count gets the same floor of 1 as the day count.
        personCount-=1;
        personCount = Math.max(1, personCount);
        refreshViews();
    }

    @OnClick(value = R.id.comm_btn_next)
    void actionNext(View view) {
        // The list is rebuilt from the label view on every press, so labels removed since the last
        // attempt do not linger.
        selectedOtherDestinations.clear();
        List<LabelValues> otherDests = otherDestinationLabels.getAllLabelsAdded();
        for (LabelValues one : otherDests) {
            selectedOtherDestinations.add(one.b());
        }

        // The checks run in this order and stop at the first failure with a toast: destination
        // (custom labels or grid picks), hotel, state, prefer, start city, budget, then date.
        if (!ValidationUtils.isEmpty(selectedOtherDestinations) ||
            !ValidationUtils.isEmpty(selectedDestinations)) {
        } else {
            showToast("请选择国家和旅行地或者输入目的地");
            return;
        }

        if (ValidationUtils.isEmpty(selectedHotels)) {
            showToast("请选择酒店类型");
            return;
        }

        if (ValidationUtils.isEmpty(selectedStates)) {
            showToast("请选择状态");
            return;
        }

        if (ValidationUtils.isEmpty(selectedPrefers)) {
            showToast("请选择喜好");
            return;
        }

        if (ValidationUtils.isEmpty(selectedStartCities)) {
            showToast("请选择出发城市");
            return;
        }

        // The budget is only checked for being non-blank after trimming. It is passed on as
        // trimmed text and is not parsed as a number.
        String money = moneyEdit.getText().toString().trim();
        if (ValidationUtils.isEmpty(money)) {
            showToast("请填写预算金额");
            return;
        }

        if (ValidationUtils.isEmpty(startDate)) {
            showToast("请选择出行日期");
            return;
        }

        // Each list is flattened by joinItems into a comma-separated string, and the counts and
        // flags become decimal strings. cities is always sent empty.
        CustomizeTripSubmitActivity.Param param = new CustomizeTripSubmitActivity.Param();
        Intent intent = new Intent(this, CustomizeTripSubmitActivity.class);
        intent.putExtra("param", param);

        param.date = startDate;
        param.personCount = String.valueOf(personCount);
        param.dayCount = String.valueOf(dayCount);
        param.leftSegment = String.valueOf(leftSegmentOn);
        param.middleSegment = String.valueOf(middleSegmentOn);
        param.rightSegment = String.valueOf(rightSegmentOn);
        param.destinations = this.joinItems(selectedDestinations);
        param.otherDestinations = this.joinItems(selectedOtherDestinations);
        param.cities = "";
        param.startCities = this.joinItems(selectedStartCities);
        param.hotels = this.joinItems(selectedHotels);
        param.prefers = this.joinItems(selectedPrefers);
        param.states = this.joinItems(selectedStates);
        param.budget = money;

        // The submit screen is started for a result so that a RESULT_OK from it also closes this
        // screen in onActivityResult.
        startActivityForResult(intent, requestSubmit);
    }

    @OnClick(value = R.id.iv_day_plus)
    void actionPlusDay(View view) {
        // No upper bound is applied to either count.
        dayCount+=1;
        refreshViews();
    }

    @OnClick(value = R.id.iv_person_plus)
    void actionPlusPerson(View view) {
        personCount+=1;
        refreshViews();
    }

    void refreshViews() {
        dateView.setText(ValidationUtils.isEmpty(startDate) ? "未选择" : startDate);
        dayCountView.setText(String.valueOf(dayCount));
        personCountView.setText(String.valueOf(personCount));
        segmentLeft.setSelected(leftSegmentOn == 1);
        segmentMiddle.setSelected(middleSegmentOn == 1);
        segmentRight.setSelected(rightSegmentOn == 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Submit results are handled first and never reach the picker branches. Any result code
        // other than RESULT_OK leaves this screen open.
        if (requestCode == requestSubmit) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        }

        // Picker results are applied only on RESULT_OK, so backing out of a picker changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestDestination) {
                // The returned list replaces the whole destination selection. Any returned name
                // missing from the options is appended so it appears as a highlighted cell. For
                // example, options [A, B] with returned [B, C] give options [A, B, C] with B and C
                // highlighted.
                selectedDestinations.clear();

                ArrayList<String> selects = (ArrayList<String>)data.getSerializableExtra("selcList");
                selectedDestinations.addAll(selects);

                for (String one : selectedDestinations) {
                    if (!destinationOptions.contains(one)) {
                        destinationOptions.add(one);
                    }
                }

                refreshGrid(destinationGrid);
            }
            else if (requestCode == requestHotel) {
                // Hotel and state are single choice. The selection is cleared and then holds only
                // the returned value, which is first added to the options if it is new.
                selectedHotels.clear();

                String hotel = data.getStringExtra("data");
                if (!hotelOptions.contains(hotel)) {
                    hotelOptions.add(hotel);
                }
                selectedHotels.add(hotel);
                refreshGrid(hotelGrid);
            }
            else if (requestCode == requestPrefer) {
                // Prefers accumulate instead: the returned value joins the selection unless it is
                // already there, so earlier picks stay selected.
                String item = data.getStringExtra("data");
                if (!preferOptions.contains(item)) {
                    preferOptions.add(item);
                }
                if (!selectedPrefers.contains(item)) {
                    selectedPrefers.add(item);
                }
                refreshGrid(preferGrid);
            }
            else if (requestCode == requestState) {
                selectedStates.clear();

                String item = data.getStringExtra("data");
                if (!stateOptions.contains(item)) {
                    stateOptions.add(item);
                }
                selectedStates.add(item);
                refreshGrid(stateGrid);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_trip);
        ViewUtils.inject(this);

        titleView.setText("行程定制");

        // Defaults are 7 days, 2 people and no date. The refreshViews call at the end puts them on
        // screen.
        dayCount = 7;
        personCount = 2;
        startDate = "";

        // Every list is created before any adapter or listener can read it.
        destinationOptions = new ArrayList<String>();
        hotelOptions = new ArrayList<String>();
        stateOptions = new ArrayList<String>();
        preferOptions = new ArrayList<String>();
        startCityOptions = new ArrayList<String>();
        selectedOtherDestinations = new ArrayList<String>();

        selectedDestinations = new ArrayList<String>();
        selectedHotels = new ArrayList<String>();
        selectedStates = new ArrayList<String>();
        selectedPrefers = new ArrayList<String>();
        selectedStartCities = new ArrayList<String>();

        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)topImageView.getLayoutParams();
        // top image height follows the screen width at 620/720
        layoutParams.height =(int)DeviceUtils.getScreenWidth()*620/720;
        // With a 1080-pixel-wide screen the height becomes 1080*620/720 = 930 pixels. Setting the
        // params back is what applies the new height.
        topImageView.setLayoutParams(layoutParams);

        // Each grid is seeded from Constants and bound to an adapter holding its matching selected
        // list. The label passed in decides whether the grid gets a trailing add cell.
        destinationOptions.addAll(Constants.getOverseaDestinations());
        LabelGridAdapter destinationAdapter = new LabelGridAdapter("更多>>", selectedDestinations);
        destinationAdapter.setItems(this.destinationOptions);
        destinationGrid.setAdapter(destinationAdapter);

        hotelOptions.addAll(Constants.getHotelTypes());
        LabelGridAdapter hotelAdapter = new LabelGridAdapter("添加+", selectedHotels);
        hotelAdapter.setItems(this.hotelOptions);
        hotelGrid.setAdapter(hotelAdapter);

        stateOptions.addAll(Constants.getItineraryStyles());
        LabelGridAdapter stateAdapter = new LabelGridAdapter("添加+", selectedStates);
        stateAdapter.setItems(this.stateOptions);
        stateGrid.setAdapter(stateAdapter);

        preferOptions.addAll(Constants.getInterestTags());
        LabelGridAdapter preferAdapter = new LabelGridAdapter("添加+", selectedPrefers);
        preferAdapter.setItems(this.preferOptions);
        preferGrid.setAdapter(preferAdapter);

        startCityOptions.addAll(Constants.getDomesticCities());
        // The empty label gives the start-city grid no add cell. onActivityResult never adds to
        // its options, so they stay as Constants supplied them.
        LabelGridAdapter startCityAdapter = new LabelGridAdapter("", selectedStartCities);
        startCityAdapter.setItems(this.startCityOptions);
        startCityGrid.setAdapter(startCityAdapter);

        AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.a()
                .a(10)
                .e(R.drawable.selector_corner_bg)
                .a(true)
                .c(R.color.font_7b)
                .d(DeviceUtils.dpToPx(14.0F, this))
                .b(false)
                .b(R.drawable.btn_cha)
                .a();
        otherDestinationLabels.setSettings(autoLabelUISettings);
        // The keyboard's action key becomes DONE with a custom label. Typed input is handled by
        // TagInputEditorListener, and actionNext later reads whatever labels
        // otherDestinationLabels then holds.
        customEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        customEdit.setImeActionLabel("添加", EditorInfo.IME_ACTION_DONE);
        customEdit.setOnEditorActionListener(new TagInputEditorListener(this));
        otherDestinationLabels.setOnLabelsCompletedListener(new CustomizeTripLimitListener(this));

        refreshViews();
    }
}
