/*
 * Lists the user's saved items inside one collection folder, given by the tag_id and tag_name
 * extras, on top of the paging base class. getInitialData and requestData both load pages through
 * CollectApi for the logged-in user, and getItemView binds each UserCollect into a recycled row. A
 * tap opens a detail screen chosen by the item's type. A long press confirms deleting one item,
 * and the title-bar button confirms deleting the whole folder. DeleteCollectCallback and
 * DeleteTagCallback then hide the progress and update either the list or the cached user.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.activity.StoreDetailActivity;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.api.CollectApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.UserCollectTags;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

/**
 * 分类下的收藏列表.
 */
public class CollectListActivity extends BasePullToRefreshActivity<UserCollect> {

  @ViewInject(R.id.comm_txt_title) TextView titleView;
  @ViewInject(R.id.comm_txt_btn_right) TextView rightButton;

  /**
   * Identify the folder. Both are read from intent extras in onInitData, and tagId is sent with
   * every page request.
   */
  String tagId;
  String tagName;

  CollectApi collectApi;

  @Override
  protected int getLayoutId() {
    return R.layout.comm_activity_pulltorefresh;
  }

  @Override
  protected int getContainerId() {
    return R.id.layout_container;
  }

  @Override
  protected ViewType getViewType() {
    return ViewType.BOTH;
  }

  @Override
  protected void onInitData(Bundle savedInstanceState) {
    ViewUtils.inject(this);
    // getExtras() is dereferenced directly, so the activity must be started with extras present.
    tagId = getIntent().getExtras().getString("tag_id");
    tagName = getIntent().getExtras().getString("tag_name");
    titleView.setText(tagName);
    rightButton.setText("删除");

    collectApi = new CollectApi();
  }

  @Override
  protected void requestData(int page, int size, PageCallback callback) {
    UserInfo loginUser = AppPreferences.getLoginUser();
    collectApi.loadCollects(page, size, loginUser.uuid, loginUser.token, tagId, callback);
  }

  @Override
  protected View getItemView(LayoutInflater inflater, UserCollect item, int position, View convertView, ViewGroup parent) {
    View itemView = null;
    // Holder reuse: a new row inflates and injects a ViewHolder stored as the view's tag, and a
    // recycled row reads it back.
    ViewHolder holder = null;
    if (convertView == null) {
      itemView = inflater.inflate(R.layout.activity_collect_list_item, null);
      holder = new ViewHolder();
      ViewUtils.inject(holder, itemView);
      itemView.setTag(holder);
    } else {
      itemView = convertView;
      holder = (ViewHolder) itemView.getTag();
    }
    // Reads the item from the base class's items list by position.
    UserCollect collect = items.get(position);

    if (position != getItemCount()-1) {
      holder.divider.setVisibility(View.VISIBLE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    holder.titleView.setText(collect.title);
    holder.dateView.setText(collect.collect_date);
    holder.contentView.setText(collect.content);
    ImageLoader.getInstance().displayImage(collect.img, holder.imageView);
    return itemView;
  }

  @Override
  protected void onRelease() {
    // Cancels pending CollectApi requests when the base class releases the screen.
    collectApi.cancelAll();
  }

  @Override
  protected List<UserCollect> getInitialData() {
    UserInfo loginUser = AppPreferences.getLoginUser();
    PageData<UserCollect> pageData = collectApi.fetchCollects(
        1, getPageSize(), loginUser.uuid, loginUser.token, tagId);
    return pageData != null ? pageData.list : null;
  }

  @Override
  protected void onItemClick(UserCollect item, AdapterView<?> parent, View view, int position, long id) {
    // Maps the collect type to a detail screen. Types 1 to 8 open the POI screen with the type, 30
    // opens a product, and 42, 44 and 45 open the service screen with mode 1, 2 and 3. Type 11
    // opens a store and 31 a non-product detail; any other type does nothing.
    switch (item.type) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 8: {
        POIDetailActivity.start(this, item.target_id, item.type);
        break;
      }
      case 30: {//商品
        ProductDetailActivity.start(this, item.target_id, false);
        break;
      }
      case 5:
      {
        POIDetailActivity.start(this, item.target_id, item.type);
        break;
      }
      case 42:
        // target_id is passed for both id arguments.
        SingleItemForServiceDetailActivity.start(this, item.target_id, item.target_id, 1);
        break;
      case 44:
        SingleItemForServiceDetailActivity.start(this, item.target_id, item.target_id, 2);
        break;
      case 45:
        SingleItemForServiceDetailActivity.start(this, item.target_id, item.target_id, 3);
        break;
      case 11://店铺
        StoreDetailActivity.launch(this, item.target_id);
        break;
      case 31:
        NotProductDetailActivity.start(this, item.target_id);
        break;
    }
  }

  @Override
  protected void onItemLongClick(UserCollect item, AdapterView<?> parent, View view, int position, long id) {
    SimpleDialog dialog = new SimpleDialog(this);
    dialog.setDialogTitle("温馨提示").setContent("确定要删除\"" + item.title + "\"?");
    // Only the confirm button gets a listener, and that listener receives this item to delete.
    dialog.setButtons("取消", null, "确认", new DeleteCollectClickListener(CollectListActivity.this, item));
    dialog.show();
  }

  @OnClick(R.id.comm_btn_left)
  void actionBack(View view) {
    finish();
  }

  @OnClick(R.id.comm_txt_btn_right)
  void actionDeleteCate(View view) {
    // Ignored while a page load is in progress.
    if (isLoading()) {
      return;
    }
    SimpleDialog dialog = new SimpleDialog(this);
    dialog.setDialogTitle("删除收藏夹").setContent("删除收藏夹后,收藏夹内的收藏也将被删除，请谨慎操作");
    dialog.setButtons("取消", null, "确认", new CollectRefreshClickListener(CollectListActivity.this));
    dialog.show();
  }

  private class ViewHolder {
    @ViewInject(R.id.imageview) public ImageView imageView;
    @ViewInject(R.id.tv_title) public TextView titleView;
    @ViewInject(R.id.tv_date) public TextView dateView;
    @ViewInject(R.id.tv_content) public TextView contentView;
    @ViewInject(R.id.divider) public View divider;
  }

  /**
   * Handles the result of deleting the folder. On success the folder is dropped from the cached
   * login user's tag list before the screen closes.
   */
  class DeleteTagCallback extends TaskManager.SimpleTaskCallback<Void> {

    @Override
    public void onError2(BaseException exception) {
      hideProgress();
      handleException(exception);
    }

    @Override
    public void onSuccess(Void result) {
      hideProgress();
      UserInfo loginUser = AppPreferences.getLoginUser();
      List<UserCollectTags> tags = loginUser.collect_tags_list;
      // Skips the edit when the user has no tags. Otherwise it removes, through the iterator,
      // every tag whose tag_id equals tagId, which avoids a concurrent-modification error, then
      // writes the user back to preferences.
      if (!ValidationUtils.isEmpty2(tags)) {
        for (Iterator<UserCollectTags> iterator = tags.iterator(); iterator.hasNext();) {
          if (iterator.next().tag_id.equals(tagId)) {
            iterator.remove();
          }
        }
        AppPreferences.setLoginUser(loginUser);
      }
      finish();
      showToast("收藏夹已删除");
    }
  }

  /**
   * Handles the result of deleting one item, and holds that item so it can be removed from the
   * list on success.
   */
  class DeleteCollectCallback extends TaskManager.SimpleTaskCallback<Void> {
    UserCollect collect;

    public DeleteCollectCallback(UserCollect collect) {
      this.collect = collect;
    }

    @Override
    public void onError2(BaseException exception) {
      hideProgress();
      handleException(exception);
    }

    @Override
    public void onSuccess(Void result) {
      hideProgress();
      showToast("收藏已删除");
      // Removes the item by object equality, then refreshes the adapter so the row disappears
      // without a reload.
      if (items.contains(collect)) {
        items.remove(collect);
      }
      adapter.notifyDataSetChanged();
    }
  }
}
