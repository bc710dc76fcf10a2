/*
 * Toggles a description between a collapsed five-line ellipsized form and an expanded form of up
 * to 50 lines, switching the label text each time. It reads both text views from the
 * DescriptionEllipsizeListener that created it.
 */
package cn.veldero.trip.activity.fragment;

import android.text.TextUtils;
import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {
	boolean expanded;
	final DescriptionEllipsizeListener descListener;

	ExpandToggleClickListener(DescriptionEllipsizeListener listener) {
		descListener = listener;
		// Starts true because the listener is attached while the text is collapsed, so the first
		// click expands it.
		expanded = true;
	}

	@Override
	public void onClick(View v) {
		if (expanded) {
			expanded = false;
			descListener.descText.setMaxLines(50);
			descListener.descText.setEllipsize(null);
			descListener.descText.setSingleLine(expanded);
			descListener.expandText.setText("收起");
		} else {
			expanded = true;
			descListener.descText.setLines(5);
			descListener.descText.setEllipsize(TextUtils.TruncateAt.END);
			descListener.expandText.setText("展开");
		}
	}
}
