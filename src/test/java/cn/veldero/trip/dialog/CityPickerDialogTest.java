/*
 * Checks the district picker dialog's wiring. After show(), the province wheel holds the provinces
 * and the city wheel holds the cities of the first one. Turning the province wheel replaces the
 * city list and puts the city back on its first item. The right button then hands the listener the
 * province and city texts joined with no separator.
 */
package cn.veldero.trip.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.veldero.trip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The district picker shows the provinces of assets/city.plist and the cities of the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

	@Test
	public void provinceChangeRefreshesCities() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This is a one-element array so the anonymous listener can store the picked name while
		// the test still reads it afterwards.
		final String[] picked = new String[1];
		CityPickerDialog dialog = new CityPickerDialog(activity);
		dialog.setOnCitySelectedListener(new CityPickerDialog.OnCitySelectedListener() {
			@Override
			public void onCitySelected(String name) {
				picked[0] = name;
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.show();

		assertArrayEquals(new String[] { "北京市", "上海市", "广东省", "浙江省" }, dialog.provinceWheel.getDisplayedValues());
		assertArrayEquals(new String[] { "东城区", "西城区", "朝阳区", "海淀区" }, dialog.cityWheel.getDisplayedValues());

		// The city is first moved off item 0, so the check at 45 proves that changing the province
		// reset it.
		dialog.cityWheel.setCurrentItem(3);
		dialog.provinceWheel.setCurrentItem(1);
		assertArrayEquals(new String[] { "黄浦区", "徐汇区", "浦东新区" }, dialog.cityWheel.getDisplayedValues());
		assertEquals(0, dialog.cityWheel.getCurrentItem());

		dialog.cityWheel.setCurrentItem(2);
		// The expected name is the province "上海市" followed by city item 2 "浦东新区".
		dialog.findViewById(R.id.btn_right).performClick();
		assertEquals("上海市浦东新区", picked[0]);
	}
}
