/*
 * Tab fragment that inflates the fragment_msg_unlogin layout and uses xUtils annotation injection
 * to make its login button open the login screen.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.login.LoginActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UnLoginFragment extends TabFragment {

    /**
     * 新建实例
     */
    public static UnLoginFragment newInstance() {
        return new UnLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_msg_unlogin, container, false);

        // Injection must run after inflation so that @OnClick can bind actionLogin to btn_login in
        // this view.
        ViewUtils.inject(this, view);

        return view;
    }

    @OnClick(R.id.btn_login)
    void actionLogin(View view) {
        LoginActivity.startLogin(getActivity());
    }
}
