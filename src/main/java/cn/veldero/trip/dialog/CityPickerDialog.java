/*
 * Shows a province wheel and a city wheel and reports the chosen pair through
 * OnCitySelectedListener. onCreate loads the provinces once from the city.plist asset into a
 * static cache, fills the province wheel, and rebuilds the city wheel whenever the selected
 * province settles. The package-private wheels, isScrolling and listener are shared with the
 * separate listener classes: ProvinceScrollListener toggles isScrolling, and the change and
 * confirm handlers skip work while it is true. The title must be set before the first show,
 * because onCreate reads it once.
 */
package cn.veldero.trip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import cn.welrevo.plist.PListXMLHandler;
import cn.welrevo.plist.PListParser;
import cn.welrevo.plist.domain.PArray;
import cn.welrevo.plist.domain.PDict;
import cn.welrevo.plist.domain.PList;
import cn.welrevo.plist.domain.PString;
import cn.welrevo.util.IOUtils;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends Dialog {
	private Context context;
	private String title;

	public CityPickerDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	AbstractWheel provinceWheel;
	AbstractWheel cityWheel;
	boolean isScrolling = false;
	OnCitySelectedListener listener;

	/**
	 * Parses only when the cache is null. The root is an array of dictionaries, and the first key
	 * of each dictionary is a province name that maps to an array of city strings.
	 */
	private void loadCityData() {
		if (provinces == null) {
			// The list is assigned before parsing, so a failed parse leaves it empty or partial,
			// and later calls skip loading because the field is no longer null.
			provinces = new ArrayList<CityPickerDialog.Province>();
			InputStream input= null;
			try {
				PListParser parser = new PListParser();
				parser.setHandler(new PListXMLHandler());
				input = context.getAssets().open("city.plist");
				parser.parse(input);
				PList result = ((PListXMLHandler) parser.getHandler()).getPlist();
				PArray provinceArray = (PArray) result.getRootElement();

				for (int i = 0; i < provinceArray.size(); i++) {
					Province p = new Province();
					PDict dict = (PDict) provinceArray.get(i);
					p.name = dict.getConfigMap().keySet().iterator().next();
					PArray cities = dict.getConfigurationArray(p.name);
					for (int j = 0; j < cities.size(); j++) {
						PString city = (PString) cities.get(j);
						p.cities.add(city.getValue());
					}
					provinces.add(p);
				}
				LogUtils.logError(JsonUtils.toJson(provinces));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.close(input);
			}
		}

	}
	
 /**
  * Static, so the parsed list outlives a single dialog; it stays null until the first onCreate.
  */
 static ArrayList<Province> provinces ; 
 static class Province {
		public String name;
		public List<String> cities = new ArrayList<String>();

		public Province() {
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * 刷新城市列表
	 */
	final void refreshCities() {
		// Rebuilds the city adapter from the province now under the wheel and resets the city to
		// its first entry, which keeps the city index in range for the new province.
		int pid = provinceWheel.getCurrentItem();

		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(context,provinces.get(pid).cities.toArray( new String[0]));
		cityAdapter.a(18);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
	}

	public CityPickerDialog setDialogTitle(String title) {
		this.title = title;
		return this;
	}

	public void setOnCitySelectedListener(OnCitySelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_district);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Takes 88% of the screen width, truncated: 1080 px gives 950.
		layoutParams.width = (int) (dm.widthPixels * 0.88);
		getWindow().setAttributes(layoutParams);

		// Must run before the adapters below, which read provinces.
		loadCityData();

		provinceWheel = (AbstractWheel) findViewById(R.id.wheelview_province);
		cityWheel = (AbstractWheel) findViewById(R.id.wheelview_city);

		provinceWheel.setAllItemsVisible(true);
		ArrayWheelAdapter<Province> pAdapter = new ArrayWheelAdapter<Province>(context, 
				provinces.toArray(new Province[0]));
		pAdapter.a(18);

		provinceWheel.setViewAdapter(pAdapter);

		cityWheel.setAllItemsVisible(true);

		provinceWheel.a(new ProvinceChangeListener(this));
		cityWheel.a(new CityChangeListener(this));
		provinceWheel.a(new ProvinceScrollListener(this));
		provinceWheel.setCurrentItem(0);
		// Called directly so the city wheel is filled for the first province without relying on a
		// change event.
		refreshCities();

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		Button btn_right = (Button) findViewById(R.id.btn_right);

		if (TextUtils.isEmpty(this.title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}

		btn_left.setOnClickListener(new CityCancelClickListener(this));
		btn_right.setOnClickListener(new CityConfirmClickListener(this));
	}

	public static interface OnCitySelectedListener {
		public void onCitySelected(String name);

		public void onCancel();
	}
}
