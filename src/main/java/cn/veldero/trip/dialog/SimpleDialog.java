/*
 * A reusable dialog whose title, message and one or two buttons are set through chainable setters
 * before it is shown. onCreate reads those fields once to build the view. Taps go to
 * SimpleLeftClickListener and SimpleRightClickListener, which read dismissOnClick and the stored
 * caller listeners from this object. Whichever of setSingleButton and setButtons runs last decides
 * hideLeft.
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

import cn.veldero.trip.R;

public class SimpleDialog extends Dialog {

	private Context context;
	private String titleText;
	private String contentText;
	private String leftText;
	private String rightText;
	View.OnClickListener leftListener;
	View.OnClickListener rightListener;

	public SimpleDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public SimpleDialog setDialogTitle(String title) {
		this.titleText = title;
		return this;
	}

	/**
	 * 仅设定右侧按钮
	 */
	public SimpleDialog setSingleButton(String title, View.OnClickListener listener) {
		// Left text and listener from any earlier setButtons call are kept, but the left button
		// and its divider are hidden.
		this.hideLeft = true;
		this.rightText = title;
		this.rightListener = listener;
		return this;
	}

	public SimpleDialog setButtons(String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
		this.hideLeft = false;
		this.leftText = leftText;
		this.leftListener = leftListener;
		this.rightText = rightText;
		this.rightListener = rightListener;
		return this;
	}

	/**
	 * When false, a button tap still runs the caller's listener but leaves the dialog open.
	 */
	boolean dismissOnClick = true;
	private boolean hideLeft = false;

	public SimpleDialog setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
		return this;
	}

	public SimpleDialog setContent(String text) {
		this.contentText = text;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_simple);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// 88% of screen width, truncated: 720 px becomes 633.
		layoutParams.width = (int) (dm.widthPixels * 0.88);
		getWindow().setAttributes(layoutParams);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		Button btn_left = (Button) findViewById(R.id.btn_left);

		Button btn_right = (Button) findViewById(R.id.btn_right);

		// A null or empty title hides the title view entirely.
		if (TextUtils.isEmpty(titleText)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(titleText);
		}
		tv_content.setText(contentText);

		btn_left.setText(leftText);
		btn_left.setOnClickListener(new SimpleLeftClickListener(this));
		btn_right.setText(rightText);
		btn_right.setOnClickListener(new SimpleRightClickListener(this));
		
		if(hideLeft)
		{
			btn_left.setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		}
	}

}
