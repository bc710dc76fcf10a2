/*
 * Shows one train's details, loaded from TripService, in text views. loadData reads train_id and
 * isFromPduDetail from the intent, then calls either the plain train info request or the
 * user-scoped one with the logged-in user's uuid and token. Both requests report to
 * TrainInfoCallback, which switches between the loading, content and failure layouts. Pending
 * requests are cancelled in onDestroy.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.TrainInfo;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_train_detail)
public class TrainDetailActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView title;
	
	@ViewInject(R.id.layout_content)
	private View layoutContent;

	@ViewInject(R.id.layout_loading)
	private View layoutLoading;
	@ViewInject(R.id.layout_fail)
	private View layoutFail;
	
	@ViewInject(R.id.txt_classes) private TextView txt_classes;
	@ViewInject(R.id.txt_ref_time) private TextView txt_ref_time;
	@ViewInject(R.id.txt_from_country) private TextView txt_from_country;
	@ViewInject(R.id.txt_to_country) private TextView txt_to_country;
	@ViewInject(R.id.txt_des) private TextView txt_des;

	private String train_id;
	private TripService trainApi;

	@OnClick(R.id.comp_pick_back)
	private void backListener(final View v) {
		finish();
	}

	public static void start(final Activity act, final String train_id, boolean isFromPduDetail) {
		Intent intent = new Intent(act, TrainDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("train_id", train_id);
		bundle.putBoolean("isFromPduDetail", isFromPduDetail);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		loadData();
	}

	/**
	 * trainApi is created here, before any request, and is the same instance that onDestroy
	 * cancels.
	 */
	private void loadData() {
		trainApi = new TripService();
		title.setText("轨道交通");
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			train_id = bundle.getString("train_id");
			fromPduDetail = bundle.getBoolean("isFromPduDetail");
		}
		// Without extras, fromPduDetail stays false, so the request goes through the user-scoped
		// call and needs a logged-in user.
		if(fromPduDetail){
			trainApi.getTripTrainInfo(train_id, new TrainInfoCallback());
		}else{
			UserInfo userInfo = AppPreferences.getLoginUser();
			trainApi.userGetTripTrainInfo(userInfo.uuid, userInfo.token, train_id, new TrainInfoCallback());
		}

	}
	/**
	 * Set from the isFromPduDetail extra; true selects the request that sends no user credentials.
	 */
	private boolean fromPduDetail;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels work on the same trainApi that issued the train request.
		trainApi.cancelAll();
	}

	private class TrainInfoCallback extends TaskManager.SimpleTaskCallback<TrainInfo> {
		@Override
		public void onError2(final BaseException ex) {
			// The exception goes to handleException, and then only the failure layout stays
			// visible.
			handleException(ex);
			layoutLoading.setVisibility(View.GONE);
			layoutContent.setVisibility(View.GONE);
			layoutFail.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(final TrainInfo result) {
			// A null result changes nothing and leaves the layouts as they were.
			if(result != null){
				layoutLoading.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);
				layoutFail.setVisibility(View.GONE);
				
				txt_classes.setText(result.classes);
				txt_ref_time.setText(result.ref_time);
				// Country and city are joined with a full-width comma, so from_country A and
				// from_city B show as "A，B".
				txt_from_country.setText(result.from_country + "，" + result.from_city);
				txt_to_country.setText(result.to_country + "，" + result.to_city);
				txt_des.setText(result.des);
			}
		}
	}
}
