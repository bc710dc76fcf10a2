/*
 * A full-screen overlay that lists tips as bold headings with body text below, built in code into
 * the layout's LinearLayout. setTips stores the heading and body pairs and sets type to 2, the
 * only branch that reads them. It must be called before the first show, because onCreate builds
 * the views once. The close button dismisses the dialog through TipsCloseListener.
 */
package cn.veldero.trip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;

import java.util.List;

public class TipsDialog extends Dialog {
	Context context;

	public TipsDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	List<Pair<String, String>> tips;
	int type;

	public void setTips(List<Pair<String, String>> tips) {
		type = 2;
		this.tips = tips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = dm.widthPixels;
		layoutParams.height = dm.heightPixels;
		getWindow().setAttributes(layoutParams);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		
		// type is 0 unless setTips ran, so neither branch adds views. The type 1 branch adds a
		// centered white text view with no text, and nothing here sets type to 1.
		if (type == 1) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			textView.setTextColor(context.getResources().getColor(R.color.white));
			layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type == 2) {
			// Each pair adds two views: pair.first as an 18sp bold centered heading with 25dp
			// above and 10dp below, then pair.second as 15sp body text.
			for (Pair<String, String> pair : tips) {
				TextView textView = new TextView(context);
				textView.setTextSize(18);
				textView.setTextColor(context.getResources().getColor(R.color.white));
				textView.setTypeface(Typeface.DEFAULT_BOLD);
				textView.setText(pair.first);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setGravity(Gravity.CENTER);
				params.topMargin = DeviceUtils.dpToPx(25, context);
				params.bottomMargin = DeviceUtils.dpToPx(10, context);
				layout.addView(textView, params);

				TextView textView2 = new TextView(context);
				textView2.setText(pair.second);
				textView2.setTextColor(context.getResources().getColor(R.color.white));
				textView2.setTextSize(15);
				layout.addView(textView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}

		findViewById(R.id.btn_close).setOnClickListener(new TipsCloseListener(this));
	}
}
