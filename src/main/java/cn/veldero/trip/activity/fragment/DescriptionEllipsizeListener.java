/*
 * Runs once, after a layout pass, to decide whether a description text view needs collapsing. More
 * than five laid-out lines become five ellipsized lines, with an expand label and an
 * ExpandToggleClickListener on the holder's description layout. Otherwise the text is capped at
 * five lines and the label is hidden.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.welrevo.utils.LogUtils;

class DescriptionEllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DayInfoFragment.DetailAdapter siteAdapter;
	final TextView descText;
	final TextView expandText;
	final DayInfoFragment.DetailAdapter.SingleTextHolder holder;

	DescriptionEllipsizeListener(DayInfoFragment.DetailAdapter detailAdapter, TextView descText,
								 TextView expandText, DayInfoFragment.DetailAdapter.SingleTextHolder holder) {
		this.siteAdapter = detailAdapter;
		this.descText = descText;
		this.expandText = expandText;
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		// 判断TextView是否显示全部,如果显示不全就设置展开
		LogUtils.logDebug("行数:" + descText.getLineCount());
		LogUtils.logDebug("高度:" + descText.getHeight());

		// getLineCount only reflects the wrapped text after layout, which is why the check lives
		// in a global layout callback; e.g. 7 lines collapse with the label shown, while exactly 5
		// lines keep the label gone.
		if (descText.getLineCount() > 5) {
			descText.setLines(5);
			descText.setEllipsize(TextUtils.TruncateAt.END);
			expandText.setVisibility(View.VISIBLE);
			expandText.setText("展开");
			holder.desLayout.setOnClickListener(new ExpandToggleClickListener(this));
		} else {
			descText.setMaxLines(5);
			descText.setEllipsize(null);
			expandText.setVisibility(View.GONE);
		}

		// 防止不必要的回调监听
		ViewTreeObserver observer = descText.getViewTreeObserver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			observer.removeOnGlobalLayoutListener(this);
		} else {
			observer.removeGlobalOnLayoutListener(this);
		}
	}
}
