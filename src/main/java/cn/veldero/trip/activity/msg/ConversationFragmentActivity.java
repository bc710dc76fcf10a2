package cn.veldero.trip.activity.msg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.RongImManager;
import cn.veldero.trip.app.RongUserInfoManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationFragmentActivity extends BaseTripActivity {
	private String targetId; /* 当前会话用户或聊天室的 Id */
	private String targetIds;

	private Conversation.ConversationType conversationType; /* 当前会话的会话类型 */
	private TextView titleView;

	private void loadConversation(Conversation.ConversationType conversationType,
			String targetId) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment is declared in the inflated layout, so this must run after setContentView.
		ConversationFragment fragment = (ConversationFragment) fragmentManager
				.findFragmentById(R.id.conversation);

		Uri uri;
		uri = Uri
					.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversation")
					.appendPath(conversationType.getName().toLowerCase())
					.appendQueryParameter("targetId", targetId).build();

		fragment.setUri(uri);
	}

	/** 从 Intent 的 Uri 中读取会话参数 */
	private void initFromIntent(Intent intent) {

		// The launching intent must carry a data Uri, because every read here dereferences it.
		targetId = intent.getData().getQueryParameter("targetId");
		targetIds = intent.getData().getQueryParameter("targetIds");
		String title = intent.getData().getQueryParameter("title");
		// The last path segment names the type. It is upper-cased with Locale.US so that valueOf
		// matches the enum constant, and an unknown segment makes valueOf throw.
		conversationType = Conversation.ConversationType.valueOf(intent
				.getData().getLastPathSegment().toUpperCase(Locale.US));
		if (RongUserInfoManager.getInstance() != null) {
			UserInfo userInfo = RongImManager.getInstance().getUserInfo(targetId);
			// A user name from RongImManager takes precedence over the Uri's title parameter. If
			// neither exists, the title text is left as it was.
			if (userInfo != null)
				titleView.setText(userInfo.getName());
			else if (title != null)
				titleView.setText(title);
		}
		if (Conversation.ConversationType.SYSTEM == conversationType) {
			ConversationFragment old = (ConversationFragment) this
					.getSupportFragmentManager().findFragmentById(
							R.id.conversation);
			// This relies on the fragment already having at least one child fragment with a view.
			Fragment f = old.getChildFragmentManager().getFragments().get(0);
			f.getView().setVisibility(android.view.View.GONE);
		}
		// 加载会话页面
		loadConversation(conversationType, targetId);
	}

	@OnClick(R.id.comm_btn_left)
	protected void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversation);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		titleView = (TextView) findViewById(R.id.comm_txt_title);
		ImageButton ibnLeft = (ImageButton) findViewById(R.id.comm_btn_left);
		// titleView must be assigned before this call because initFromIntent writes the title into
		// it.
		initFromIntent(intent);
	}

	@Override
	protected boolean shouldWatchLeak() {
		return false;
	}

	@Override
	protected void onDestroy() {
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(fragment);
			// commitAllowingStateLoss does not throw if the activity's state has already been
			// saved.
			ft.commitAllowingStateLoss();
		}
		super.onDestroy();
		System.gc();
	}
}
