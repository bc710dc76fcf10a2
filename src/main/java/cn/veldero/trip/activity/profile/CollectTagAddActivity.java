/*
 * Creates a new collection folder from a name the user types, optionally saving a target into it
 * at the same time. The extras collect_2_new_cate, target_id and collect_type select that mode in
 * onCreate. submitTag validates the name and calls one of two CollectApi requests, and onDestroy
 * cancels any that are still pending.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.CollectApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 添加新的收藏夹.
 */
public class CollectTagAddActivity extends BaseTripActivity {

  @ViewInject(R.id.comm_txt_title) TextView titleView;
  @ViewInject(R.id.comm_txt_btn_right) TextView rightButton;
  @ViewInject(R.id.edt) EditText nameEdit;

  /**
   * 是否在新建收藏夹的同时收藏当前目标.
   */
  boolean isNewCate = false;
  /**
   * Used only when isNewCate is true. They default to an empty string and 0 when absent from the
   * extras.
   */
  String targetId;
  int collectType;

  CollectApi collectApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_tag_add);
    ViewUtils.inject(this);

    Bundle bundle = getIntent().getExtras();
    // Without extras the screen stays in plain folder-creation mode.
    if (bundle != null) {
      isNewCate = bundle.getBoolean("collect_2_new_cate", false);
      targetId = bundle.getString("target_id", "");
      collectType = bundle.getInt("collect_type", 0);
    }

    titleView.setText("添加收藏夹");
    rightButton.setText("完成");
    rightButton.setVisibility(View.VISIBLE);

    collectApi = new CollectApi();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels CollectApi requests still pending when the screen is destroyed.
    collectApi.cancelAll();
  }

  @OnClick({R.id.comm_btn_left, R.id.comm_txt_btn_right})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.comm_btn_left:
        finish();
        break;
      case R.id.comm_txt_btn_right:
        submitTag();
        break;
    }
  }

  void submitTag() {
    // 收起键盘
    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

    // 校验输入
    String name = nameEdit.getText().toString().trim();
    // The trimmed name must be 2 to 10 characters long. "ab" passes, while "a" or an 11-character
    // name stops with a toast and sends no request.
    if (name.length() < 2) {
      showToast("名称长度太短"); return;
    }
    if (name.length() > 10) {
      showToast("名称长度过长"); return;
    }

    // 开始提交
    showProgress("正在提交...", false, null);
    UserInfo loginUser = AppPreferences.getLoginUser();

    if (isNewCate) {
      // 新建收藏夹并收藏当前目标
      collectApi.collect2NewCate(loginUser.uuid, loginUser.token, targetId, name, collectType, new TagAddCallback(this));
    } else {
      // 只新建收藏夹
      collectApi.addCollectCate(loginUser.uuid, loginUser.token, name, new TagAddResultCallback(this));
    }
  }
}
