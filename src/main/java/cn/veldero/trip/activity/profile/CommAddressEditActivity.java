/*
 * Edits a shipping contact address, either a new one or one passed in by the caller, and returns
 * it to the caller once saved. The type extra picks the mode in onCreate: 1 starts from an empty
 * Address, and 2 edits the serializable data extra. actionDone copies the text fields into the
 * shared address object, validateForm checks it, and CommApi adds or edits it. SaveAddressCallback
 * then returns that same object under data with RESULT_OK.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.CommApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.CityPickerDialog;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑联系地址.
 */
public class CommAddressEditActivity extends BaseTripActivity {

  @ViewInject(R.id.comm_txt_title) TextView titleView;
  @ViewInject(R.id.comm_txt_btn_right) TextView rightButton;

  @ViewInject(R.id.edt_name) EditText nameEdit;
  @ViewInject(R.id.edt_phone) EditText phoneEdit;
  @ViewInject(R.id.edt_addr) EditText addressEdit;
  @ViewInject(R.id.tv_district) TextView districtView;
  @ViewInject(R.id.edt_zip) EditText zipEdit;

  /**
   * 1 means adding and 2 means editing; any other value makes onCreate throw.
   */
  int addressType;

  CommApi addressApi;
  /**
   * The one object the form reads, fills and finally returns. Its district is not copied from the
   * form in actionDone.
   */
  Address address;

  /**
   * 把address的数据填充到界面上.
   */
  private void fillForm() {
    nameEdit.setText(address.receiver_name);
    phoneEdit.setText(address.mobile_phone);
    addressEdit.setText(address.addr_detail);
    // An empty district shows the prompt text instead of a blank.
    if (ValidationUtils.isEmpty2((Object) address.addr_district)) {
      districtView.setText("请选择");
    } else {
      districtView.setText(address.addr_district);
    }
    zipEdit.setText(address.zip);
  }

  private boolean validateForm() {
    // The checks run in a fixed order and stop at the first failure, showing one toast for it.
    boolean pass = false;
    if (ValidationUtils.isEmpty2((Object) address.receiver_name)) {
      showToast("收件人姓名不能为空");
    } else if (ValidationUtils.isEmpty2((Object) address.mobile_phone)) {
      showToast("请输入手机号");
    } else if (!ValidationUtils.isMobileNumber(address.mobile_phone)) {
      showToast("手机号码格式不正确");
    } else if (ValidationUtils.isEmpty2((Object) address.addr_district)) {
      showToast("请选择所在地区");
    } else if (ValidationUtils.isEmpty2((Object) address.addr_detail)) {
      showToast("详细地址不能为空");
    } else if (ValidationUtils.isEmpty2((Object) address.zip)) {
      showToast("邮政编码不能为空");
    } else if (!ValidationUtils.matchesRegex("^[0-9]{6}$", address.zip)) {
      showToast("邮政编码格式不正确");
    } else {
      pass = true;
    }
    return pass;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comm_address_edit);
    ViewUtils.inject(this);

    titleView.setText("编辑联系地址");
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setText("完成");

    addressApi = new CommApi();

    // bundle is used without a null check, so the caller must pass extras that include type.
    Bundle bundle = getIntent().getExtras();
    addressType = bundle.getInt("type");
    if (addressType == 1) {
      // 设置表单的初始值.
      address = new Address();
      fillForm();
    } else if (addressType == 2) {
      // 从上级界面取到address数据, 并填充到表单
      address = (Address) bundle.getSerializable("data");
      if (address == null) throw new RuntimeException("address is null");
      fillForm();
    } else {
      throw new RuntimeException("type unknown");
    }
  }

  @OnClick(R.id.comm_btn_left)
  void actionBack(View view) {
    finish();
  }

  @OnClick(R.id.comm_txt_btn_right)
  void actionDone(View view) {
    // Copies the trimmed text into address before validating. addr_district is not read here and
    // keeps whatever value address already holds.
    address.receiver_name = nameEdit.getText().toString().trim();
    address.mobile_phone = phoneEdit.getText().toString().trim();
    address.addr_detail = addressEdit.getText().toString().trim();
    address.zip = zipEdit.getText().toString().trim();
    if (!validateForm()) {
      return;
    }
    showProgress("正在提交...", false, null);
    UserInfo loginUser = AppPreferences.getLoginUser();

    // Both modes share SaveAddressCallback, which returns the edited address.
    if (addressType == 1) {// add
      addressApi.addAddress(loginUser.uuid, loginUser.token, address, new SaveAddressCallback());
    } else if (addressType == 2) {// modify
      addressApi.editAddress(loginUser.uuid, loginUser.token, address, new SaveAddressCallback());
    }
  }

  @OnClick(R.id.tv_district)
  void actionChooseDistrict(View view) {
    CityPickerDialog dialog = new CityPickerDialog(this);
    dialog.setDialogTitle("请选择地区");
    dialog.setOnCitySelectedListener(new DistrictSelectListener(this));
    dialog.show();
  }

  private class SaveAddressCallback extends TaskManager.SimpleTaskCallback<Void> {

    @Override
    public void onError2(BaseException exception) {
      hideProgress();
      handleException(exception);
    }

    @Override
    public void onSuccess(Void result) {
      hideProgress();
      Intent i = new Intent();
      // The caller receives the address under the same data key that mode 2 reads on entry.
      i.putExtra("data", address);
      setResult(RESULT_OK, i);
      finish();
    }
  }
}
