/*
 * Dispatches clicks on the five profile menu rows that UserProfileFragment.bindMenu tags with
 * indexes 0 to 4. Orders, coupons and common info require login, and logged-out users are sent to
 * the login screen instead. Customer service and feedback open without a login check. The
 * common-info choice shows a dialog whose item taps go to AddressMenuDialogListener, which reaches
 * the fragment back through this listener's fragment field.
 */
package cn.veldero.trip.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.order.OrderListActivity;
import cn.veldero.trip.activity.profile.CouponListActivity;
import cn.veldero.trip.activity.profile.FeedbackActivity;
import cn.veldero.trip.activity.profile.KefuActivity;
import cn.veldero.trip.app.AppPreferences;

class MenuClickListener implements View.OnClickListener {

    final UserProfileFragment fragment;

    MenuClickListener(UserProfileFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Rows carry a boxed Integer tag. A view without a tag gives null and is ignored, while a
        // tag of another type would throw ClassCastException.
        Integer id = (Integer) v.getTag();
        if (id != null) {
            switch (id) {
                case 0:
                    if (!AppPreferences.isLogin()) {
                        LoginActivity.startLogin(fragment.getActivity());
                    } else {
                        fragment.startActivity(new Intent(fragment.getContext(), OrderListActivity.class));
                    }
                    break;
                case 1:
                    if (!AppPreferences.isLogin()) {
                        LoginActivity.startLogin(fragment.getActivity());
                    } else {
                        Intent intent = new Intent(fragment.getContext(), CouponListActivity.class);
                        intent.putExtra("coupon_type", 3);
                        fragment.startActivity(intent);
                    }
                    break;
                case 2:
                    if (!AppPreferences.isLogin()) {
                        LoginActivity.startLogin(fragment.getActivity());
                    } else {
                        // The order of the item array must match the case indexes in
                        // AddressMenuDialogListener: 0 is travellers, 1 is addresses and 2 is
                        // invoices.
                        AlertDialog dlg = new AlertDialog.Builder(fragment.getActivity())
                                .setItems(new String[] {"常用旅客信息", "常用地址", "常用发票管理"}, new AddressMenuDialogListener(MenuClickListener.this))
                                .create();
                        // Tapping outside the dialog dismisses it without choosing any item.
                        dlg.setCanceledOnTouchOutside(true);
                        dlg.show();
                    }
                    break;
                case 3:
                    // Customer service and feedback skip the login check that the first three rows
                    // apply.
                    fragment.startActivity(new Intent(fragment.getContext(), KefuActivity.class));
                    break;
                case 4:
                    fragment.startActivity(new Intent(fragment.getContext(), FeedbackActivity.class));
                    break;
            }
        }
    }

}
