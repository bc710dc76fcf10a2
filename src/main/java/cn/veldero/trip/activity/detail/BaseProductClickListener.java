/*
 * Routes taps on the product detail toolbar and failure layout by view id, acting on the shared
 * BaseProductDetailActivity. Back finishes the host, and share builds a message from the page's
 * JSON. The right button's behaviour follows the activity's rightBtnType, and the failure layout
 * retries the load.
 */
package cn.veldero.trip.activity.detail;

import android.text.TextUtils;
import android.view.View;

import cn.welrevo.utils.JsonUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.dialog.UserCollectDialog;
import cn.veldero.trip.util.ShareHelper;

import java.util.Map;

class BaseProductClickListener implements View.OnClickListener {

	final BaseProductDetailActivity activity;

	BaseProductClickListener(final BaseProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.comm_btn_back:
				activity.host.finish();
				break;

			case R.id.comm_btn_transmit:
				String jsonInfo = activity.jsObject.getResult();
				// With no page info yet there is nothing to share, so the tap is ignored.
				if (TextUtils.isEmpty(jsonInfo)) {
					break;
				}
				Map<?, ?> infoMap = JsonUtils.fromJsonToMap(jsonInfo);
				String mTitle = (String) infoMap.get("name");
				String mDes = (String) infoMap.get("des");
				String mImgUrl = (String) infoMap.get("img_cover");
				// Except for TRIP_PDU_NOSALE items, every "_1.html" in the page URL becomes
				// ".html", so ".../p9_1.html" is shared as ".../p9.html".
				String url = activity.itemType != Constants.ItemTypeEnum.TRIP_PDU_NOSALE ? activity.url.replace("_1.html", ".html") : activity.url;
				ShareHelper.share(mTitle, mDes, url, mImgUrl);
				break;
			case R.id.comm_btn_right:
				if (activity.rightBtnType == BaseProductDetailActivity.RightBtnType.COLLECT) {
					// Collecting needs a logged-in user; otherwise the login screen opens and no
					// dialog is created.
					if (!AppPreferences.isLogin()) {
						LoginActivity.startLogin(activity.host);
						return;
					}
					activity.loadingDialog = new UserCollectDialog(activity.host);

					if (!TextUtils.isEmpty(activity.productName)) {
						activity.loadingDialog.setTargetId(activity.productName);
					}

					if (activity.itemType != null) {
						activity.loadingDialog.setCollectType(activity.itemType.getType());
					}

					activity.loadingDialog.show();
				} else if (activity.rightBtnType == BaseProductDetailActivity.RightBtnType.REFRESH) {
					activity.webView.reload();
				} else if (activity.rightBtnType == BaseProductDetailActivity.RightBtnType.MORE) {
					activity.showPopupWindow(activity.rightButton);
				}
				break;
			case R.id.layout_fail:
				// Retries only when no load is running, so repeated taps do not restart a load
				// already in progress.
				if (!activity.loading) {
					activity.webView.reload();
				}
				break;
			default:
				break;
		}
	}
}
