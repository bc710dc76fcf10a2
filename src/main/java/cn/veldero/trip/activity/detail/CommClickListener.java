/*
 * Dispatches clicks from the CommDetailActivity toolbar and failure layout by view id. Back
 * finishes the wrapped Activity, and share reads the page's JSON result for a title, description
 * and cover image. Depending on rightBtnType, the right button collects, reloads or opens the
 * popup. The failure layout reloads the WebView.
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

class CommClickListener implements View.OnClickListener {

    final CommDetailActivity activity;

    CommClickListener(final CommDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.comm_btn_back:
                activity.activity.finish();
                break;

            case R.id.comm_btn_transmit:
                // jsObject holds the JSON the page reported; an empty result means the page has
                // not supplied share data yet.
                String jsonInfo = activity.jsObject.getResult();
                if (TextUtils.isEmpty(jsonInfo)) {
                    break;
                }
                Map<?, ?> infoMap = JsonUtils.fromJsonToMap(jsonInfo);
                String mTitle = (String) infoMap.get("name");
                String mDes = (String) infoMap.get("des");
                String mImgUrl = (String) infoMap.get("img_cover");
                // resolvedUrl is shared unchanged for TRIP_PDU_NOSALE. For any other item type,
                // including null, "_1.html" becomes ".html", so ".../a_1.html" is shared as
                // ".../a.html".
                String url = activity.itemType != Constants.ItemTypeEnum.TRIP_PDU_NOSALE ? activity.resolvedUrl.replace("_1.html", ".html") : activity.resolvedUrl;
                ShareHelper.share(mTitle, mDes, url, mImgUrl);
                break;
            case R.id.comm_btn_right:
                if (activity.rightBtnType == CommDetailActivity.RightBtnType.COLLECT) {
                    if (!AppPreferences.isLogin()) {
                        LoginActivity.startLogin(activity.activity);
                        return;
                    }
                    // The dialog is kept on progressDialog. It gets a target id only when
                    // detailName is non-empty, and a collect type only when itemType is set.
                    activity.progressDialog = new UserCollectDialog(activity.activity);

                    if (!TextUtils.isEmpty(activity.detailName)) {
                        activity.progressDialog.setTargetId(activity.detailName);
                    }

                    if (activity.itemType != null) {
                        activity.progressDialog.setCollectType(activity.itemType.getType());
                    }

                    activity.progressDialog.show();
                } else if (activity.rightBtnType == CommDetailActivity.RightBtnType.REFRESH) {
                    activity.webView.reload();
                } else if (activity.rightBtnType == CommDetailActivity.RightBtnType.MORE) {
                    activity.showPopupWindow(activity.rightButton);
                }
                break;
            case R.id.layout_fail:
                // Skips the reload while a load is already running.
                if (!activity.loading) {
                    activity.webView.reload();
                }
                break;
            default:
                break;
        }
    }
}
