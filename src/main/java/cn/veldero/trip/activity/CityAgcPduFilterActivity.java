/*
 * Lets the user pick one product category from seven tappable rows and hands the choice back to
 * the caller. The caller passes a category type int in the "data" extra, and onCreate maps it to a
 * FilterCategory. Every row tap updates selectedCategory and recolours the rows through
 * updateSelection. Only the result button returns RESULT_OK with the chosen type in "data"; the
 * close button and the back key finish without a result, so the caller keeps its old category.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldero.trip.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CityAgcPduFilterActivity extends BaseTripActivity {
	/**
	 * Current choice. It is null when the incoming type matches no FilterCategory, and then no row
	 * is highlighted until the user taps one.
	 */
	CityAgcPduListActivity.FilterCategory selectedCategory;

	@ViewInject(R.id.comm_btn_left)
	ImageButton backButton;
	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.layout1)
	LinearLayout allLayout;

	@ViewInject(R.id.layout2)
	LinearLayout activityLayout;

	@ViewInject(R.id.layout3)
	LinearLayout foodLayout;

	@ViewInject(R.id.layout4)
	LinearLayout entertainmentLayout;

	@ViewInject(R.id.layout5)
	LinearLayout pickupLayout;

	@ViewInject(R.id.layout6)
	LinearLayout charterLayout;

	@ViewInject(R.id.layout7)
	LinearLayout scenicLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_agc_pdu_filter);
		ViewUtils.inject(this);
		// A missing extra defaults to 0, which maps to ALL; an unknown type yields null.
		selectedCategory = CityAgcPduListActivity.FilterCategory.getFilterCateFromType(getIntent().getIntExtra("data", 0));
		titleView.setText("筛选");
		backButton.setImageResource(R.drawable.btn_nav_close);
		// Must run after ViewUtils.inject, since it reads the injected row layouts.
		updateSelection();
	}

	@OnClick(R.id.comm_btn_left)
	void actionBack(View v) {
		finish();
		// Called after finish so the slide-down animation replaces the default exit; the 0 means
		// the screen underneath gets no enter animation.
		this.overridePendingTransition(0, R.anim.push_down_out);
	}

	@OnClick({ R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout7 })
	void actionClickItem(View v) {
		// Row ids map one to one onto categories, but the layout order differs from the enum
		// order, so rows are matched by id and not by index.
		switch (v.getId()) {
		case R.id.layout1:
			selectedCategory = CityAgcPduListActivity.FilterCategory.ALL;
			break;
		case R.id.layout2:
			selectedCategory = CityAgcPduListActivity.FilterCategory.ACTIVITY;
			break;
		case R.id.layout3:
			selectedCategory = CityAgcPduListActivity.FilterCategory.FOOD;
			break;
		case R.id.layout4:
			selectedCategory = CityAgcPduListActivity.FilterCategory.ENTERTAINMENT;
			break;
		case R.id.layout5:
			selectedCategory = CityAgcPduListActivity.FilterCategory.PICKUP;
			break;
		case R.id.layout6:
			selectedCategory = CityAgcPduListActivity.FilterCategory.CHARTER;
			break;
		case R.id.layout7:
			selectedCategory = CityAgcPduListActivity.FilterCategory.SCENIC;
			break;
		}
		updateSelection();
	}

	@OnClick(R.id.btn_result)
	void actionQuery(View v) {
		Intent data = new Intent();
		// Sends the int type back, e.g. tapping the fourth row sends ENTERTAINMENT's type 6.
		data.putExtra("data", selectedCategory.getType());
		setResult(Activity.RESULT_OK, data);
		finish();
		this.overridePendingTransition(0, R.anim.push_down_out);
	}

	void updateSelection() {
		// Stays null when no category is chosen, which triggers the early return below so nothing
		// is recoloured.
		LinearLayout selectLayout = null;
		LinearLayout[] layouts = { allLayout, activityLayout, foodLayout, entertainmentLayout, pickupLayout, charterLayout, scenicLayout };

		if (selectedCategory == CityAgcPduListActivity.FilterCategory.ALL) {
			selectLayout = allLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.ACTIVITY) {
			selectLayout = activityLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.FOOD) {
			selectLayout = foodLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.ENTERTAINMENT) {
			selectLayout = entertainmentLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.PICKUP) {
			selectLayout = pickupLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.CHARTER) {
			selectLayout = charterLayout;
		} else if (selectedCategory == CityAgcPduListActivity.FilterCategory.SCENIC) {
			selectLayout = scenicLayout;
		} else {
			return;
		}

		// Walks every row so the previously highlighted one is reset too. Inside a row, TextViews
		// switch colour and ImageViews switch icon; other child types are left alone.
		for (LinearLayout l : layouts) {
			boolean isSelected = (l == selectLayout);

			int childCount = l.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = l.getChildAt(i);
				if (child instanceof TextView) {
					if (isSelected) {
						((TextView) child).setTextColor(getResources().getColor(R.color.font_light_1));
					} else {
						((TextView) child).setTextColor(getResources().getColor(R.color.font_dark_2));
					}
				} else if (child instanceof ImageView) {
					((ImageView) child).setImageResource(getIconRes(l, isSelected));
				}
			}

		}
	}

	private int getIconRes(LinearLayout l, boolean selected) {
		// Stays 0 only for a layout that is none of the seven fields, which updateSelection never
		// passes.
		int iconRes = 0;
		if (l == allLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_all_selected : R.drawable.icon_agc_cate_all;
		} else if (l == activityLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_act_selected : R.drawable.icon_agc_cate_act;
		} else if (l == foodLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_food_selected : R.drawable.icon_agc_cate_food;
		} else if (l == entertainmentLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_entertainment_selected : R.drawable.icon_agc_cate_entertainment;
		} else if (l == pickupLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_pickup_selected : R.drawable.icon_agc_cate_pickup;
		} else if (l == charterLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_baoche_selected : R.drawable.icon_agc_cate_baoche;
		} else if (l == scenicLayout) {
			iconRes = selected ? R.drawable.icon_agc_cate_scenic_selected : R.drawable.icon_agc_cate_scenic;
		}
		return iconRes;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key goes through actionBack, so it gets the same slide-down exit and sets no
		// result; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			actionBack(null);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
