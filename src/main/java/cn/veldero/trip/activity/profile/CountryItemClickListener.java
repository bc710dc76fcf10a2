/*
 * Returns the tapped country name to the caller: the name goes into a result intent under "data"
 * and the activity finishes with RESULT_OK.
 */
package cn.veldero.trip.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChooseCountryActivity activity;
	
	CountryItemClickListener(ChooseCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes allNames directly, so the list rows must be in the same order
		// as allNames.
		String result = activity.allNames.get(position);
		Intent intent = new Intent();
		intent.putExtra("data", result);
		
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
