/*
 * Shows a fixed list of options for one kind of choice and returns one string under the "data"
 * extra. The string can be text typed into the input and confirmed with the add button. The kind
 * arrives as the int "type" extra, set by start from a MoreTypeEnum, and chooses which Constants
 * list fills the ListView. returnResult is the exit path: it hides the keyboard, sets RESULT_OK
 * and finishes. CustomizeTripActivity reads the same "data" extra for its hotel, state and prefer
 * requests.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.Constants;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 行程定制-选择或添加类型
 */
public class CustomizeTripMoreTypeActivity extends BaseTripActivity {
    /**
     * Only the int codes 1 to 3 travel in the intent. onCreate compares the received int with
     * getType of each constant.
     */
    public enum MoreTypeEnum {
        HOTEL(1),
        STATE(2),
        PREFER(3);

        int type;
        MoreTypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    @ViewInject(value = R.id.list)
    ListView listView;
    @ViewInject(R.id.comm_btn_right)
    ImageButton rightButton;
    @ViewInject(R.id.comm_txt_btn_right)
    TextView rightTextView;
    @ViewInject(value = R.id.edt_text)
    EditText inputEdit;

    ArrayList<String> options;

    /**
     * Starts this screen for a result with the enum's int code, so the caller's onActivityResult
     * gets back the same requestCode along with the data extra.
     */
    public static void start (Activity activity, int requestCode, MoreTypeEnum type) {
        Intent intent = new Intent(activity, CustomizeTripMoreTypeActivity.class);
        intent.putExtra("type", type.getType());
        activity.startActivityForResult(intent, requestCode);
    }

    private class OptionAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return CustomizeTripMoreTypeActivity.this.options.size();
        }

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
            // Unlike the other adapters in these screens, this one recycles rows: an existing
            // convertView is reused and only its text is replaced.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comm_list_item1, null);
            }

            TextView textview = (TextView)convertView.findViewById(R.id.textview);
            textview.setText(CustomizeTripMoreTypeActivity.this.options.get(position));

            return convertView;
        }
    }

    @OnClick(value = R.id.comm_txt_btn_right)
    void actionAdd(View view) {
        // Input is trimmed, and blank input is ignored, leaving the screen open.
        String input = inputEdit.getText().toString().trim();

        if (!ValidationUtils.isEmpty(input)) {
            returnResult(input);
        }
    }

    @OnClick(value = R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
    }

    void returnResult(String input) {
        // The soft keyboard is hidden first, and then the string is returned as "data" with
        // RESULT_OK.
        DeviceUtils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("data", input);
        this.setResult(RESULT_OK, intent);
        CustomizeTripMoreTypeActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_trip_more_type);
        ViewUtils.inject(this);

        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("添加");
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setImeActionLabel("添加", EditorInfo.IME_ACTION_DONE);
        inputEdit.setOnEditorActionListener(new TypeSearchEditorListener(this));

        // A missing extra reads as 0. HOTEL selects the hotel types, STATE the transport modes,
        // and PREFER the product categories.
        int type = getIntent().getIntExtra("type", 0);
        if (type == CustomizeTripMoreTypeActivity.MoreTypeEnum.HOTEL.getType()) {
            options = Constants.getHotelTypes();
        }
        else if (type == CustomizeTripMoreTypeActivity.MoreTypeEnum.STATE.getType()) {
            options = Constants.getTransportModes();
        }
        else if (type == CustomizeTripMoreTypeActivity.MoreTypeEnum.PREFER.getType()) {
            options = Constants.getProductCategories();
        }

        listView.setAdapter(new OptionAdapter());
        // Row taps go to TypeItemClickListener, which receives this activity.
        listView.setOnItemClickListener(new TypeItemClickListener(this));

    }
}
