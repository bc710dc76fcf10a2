/*
 * Base for pull-to-refresh profile list screens. On init it wires the title bar through a
 * ProfileClickListener, titles the screen from getTitleText, labels the right button 新增, creates
 * the CommApi used for requests, and pads the list with empty header and footer rows. Subclasses
 * supply the title and the add action. A RESULT_OK from any child screen triggers a refresh, and
 * DeleteCallback removes a deleted row locally once the request succeeds.
 */
package cn.veldero.trip.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.api.CommApi;

public abstract class ProfileListActivity<T> extends BasePullToRefreshActivity<T> {
    protected TextView titleView;
    protected TextView rightButton;
    /**
     * Request client for this screen; it hides the base class's list adapter field, which is why
     * DeleteCallback reaches that one through ProfileListActivity.super.
     */
    protected CommApi adapter;
    private View.OnClickListener clickListener;

    public ProfileListActivity() {
        clickListener = new ProfileClickListener(this);
    }

    @Override
    protected void onInitData(Bundle bundle) {
        titleView = (TextView) findViewById(R.id.comm_txt_title);
        rightButton = (TextView) findViewById(R.id.comm_txt_btn_right);
        findViewById(R.id.comm_btn_left).setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        titleView.setText(getTitleText());
        rightButton.setText("新增");
        rightButton.setVisibility(View.VISIBLE);

        adapter = new CommApi();

        // Add header and footer to the list view.
        ListView listview = listView.getRefreshableView();
        View listHead = getLayoutInflater().inflate(R.layout.list_empty_header, null);
        // A view can have only one parent, so the footer gets its own inflation of the same
        // layout.
        View listFoot = getLayoutInflater().inflate(R.layout.list_empty_header, null);
        listview.addHeaderView(listHead);
        listview.addFooterView(listFoot);
    }

    protected abstract String getTitleText();

    protected abstract void onAddClick();

    @Override
    protected void onRelease() {
        // Cancels requests still running through the client when the screen is released.
        adapter.cancelAll();
    }

    @Override
    protected ViewType getViewType() {
        return ViewType.PULLDOWN;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_activity_pulltorefresh;
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK refreshes; a cancelled child screen leaves the list as is.
            setRefreshing(true);
        }
    }

    protected class DeleteCallback extends TaskManager.SimpleTaskCallback<Void> {
        /**
         * Index into items that is removed on success; it is fixed when the callback is created.
         */
        int position;

        public DeleteCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError2(BaseException baseException) {
            handleException(baseException);
            hideProgress();
        }

        @Override
        public void onSuccess(Void result) {
            hideProgress();
            items.remove(position);
            ProfileListActivity.super.adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
