/*
 * Activity that only sets the activity_subconversation layout, so everything it shows comes from
 * that layout.
 */
package cn.veldero.trip.activity.msg;

import android.os.Bundle;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;

public class SubConversationListActivtiy extends BaseTripActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subconversation);
	}
}
