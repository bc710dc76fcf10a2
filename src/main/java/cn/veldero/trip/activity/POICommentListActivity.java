/*
 * Shows a paged list of comments on one target by supplying the hooks that
 * BasePullToRefreshActivity asks for: layout, initial rows, page requests and row views. The
 * target's id, name and type come from the extras that start writes, and they are forwarded both
 * to every comment request and to POICommentAddActivity. Each row shows the author, date, a star
 * row, the text, its photos and a like button, whose tap goes to CommentLikeClickListener, with
 * LikeCallback rolling a failed like back. One commentService serves all requests and is cancelled
 * in onRelease.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The comments on one target (a place, or a product with type 30), a page at a time. The right
 * title button opens POICommentAddActivity for the same target, and the list reloads when a
 * comment was submitted there.
 */
public class POICommentListActivity extends BasePullToRefreshActivity<POIComment> {

    /**
     * Request code that onActivityResult matches to spot the return from the add-comment screen.
     */
    static final int REQUEST_ADD_COMMENT = 1;

    @ViewInject(R.id.comm_txt_title)
    TextView titleText;
    @ViewInject(R.id.comm_txt_btn_right)
    TextView rightButtonText;

    TripService commentService;
    String targetId;
    String targetName;
    int targetType;

    /**
     * The keys targetId, targetName and targetType are read back in onInitData; any caller
     * building its own intent must use them.
     */
    public static void start(Activity activity, String targetId, String targetName, int targetType) {
        Intent intent = new Intent(activity, POICommentListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        intent.putExtra("targetType", targetType);
        activity.startActivity(intent);
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionAddComment(View view) {
        // The same values go out under itemId, itemName and itemType, the keys
        // POICommentAddActivity reads.
        Intent intent = new Intent(this, POICommentAddActivity.class);
        intent.putExtra("itemId", targetId);
        intent.putExtra("itemName", targetName);
        intent.putExtra("itemType", targetType);
        startActivityForResult(intent, REQUEST_ADD_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers the refresh that shows the new comment; backing out of the add
        // screen leaves the list as it is.
        if (requestCode == REQUEST_ADD_COMMENT && resultCode == RESULT_OK) {
            setRefreshing(true);
        }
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
    protected ViewType getViewType() {
        return ViewType.BOTH;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Injection happens here, so titleText and rightButtonText can be used only from this line
        // on.
        ViewUtils.inject(this);
        commentService = new TripService();
        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("targetName");
        // A missing "targetType" extra gives 0, which is still sent as "0" in every request.
        targetType = getIntent().getIntExtra("targetType", 0);
        titleText.setText(targetName);
        rightButtonText.setText("写点评");
        rightButtonText.setVisibility(View.VISIBLE);
    }

    /**
     * The first page as cached by the last load of the same page, so it shows before the request
     * returns.
     */
    @Override
    protected List<POIComment> getInitialData() {
        // A logged-out user sends empty strings for uuid and token rather than null.
        UserInfo ui = AppPreferences.getLoginUser();
        // Always page "1" with the current page size; a null page, or a page with a null list,
        // yields no initial rows.
        PageData<POIComment> page = commentService.loadCommentList("1", String.valueOf(getPageSize()),
                ui != null ? ui.uuid : "", ui != null ? ui.token : "", targetId, String.valueOf(targetType));
        return page != null ? page.list : null;
    }

    @Override
    protected void requestData(int page, int pageSize, PageCallback callback) {
        UserInfo ui = AppPreferences.getLoginUser();
        // Page and size go out as strings; the answer goes to the callback handed in by the base
        // class.
        commentService.getCommentList(String.valueOf(page), String.valueOf(pageSize),
                ui != null ? ui.uuid : "", ui != null ? ui.token : "", targetId, String.valueOf(targetType), callback);
    }

    /**
     * Rows have no tap action; the photos and the like button carry their own listeners.
     */
    @Override
    protected void onItemClick(POIComment item, AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected View getItemView(LayoutInflater inflater, POIComment item, int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Holder pattern: the item views are looked up once per inflated row and kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_poi_comment_list_item, parent, false);
            holder = new CommentViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(item.user_avatar, holder.avatarView);
        holder.nameView.setText(item.user_name);
        holder.dateView.setText(item.date);
        holder.contentView.setText(item.comment);
        // One image per child of the rating layout: the first grade children are lit, the rest
        // gray, so with five children and grade 3, children 0 to 2 are lit and 3 and 4 gray.
        for (int i = 0; i < holder.ratingLayout.getChildCount(); i++) {
            ((ImageView) holder.ratingLayout.getChildAt(i)).setImageResource(i < item.grade
                    ? R.drawable.icon_comment_rating_small_highlight : R.drawable.icon_comment_rating_small_gray);
        }

        // One photo shows large; several show in a grid. Either opens the photo viewer.
        holder.imageView.setVisibility(View.GONE);
        // Both photo views are hidden first, because a reused row may still show the photos of
        // another comment.
        holder.gridView.setVisibility(View.GONE);
        // A comment with no photos keeps both views hidden.
        if (!ValidationUtils.isEmpty2(item.img_urls)) {
            if (item.img_urls.size() == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.img_urls.get(0), holder.imageView);
                holder.imageView.setOnClickListener(new CommentImageClickListener(this, item));
            } else {
                holder.gridView.setVisibility(View.VISIBLE);
                // A new adapter per bind, holding this comment's urls.
                holder.gridView.setAdapter(new PhotoAdapter(item.img_urls));
                holder.gridView.setOnItemClickListener(new CommentPhotoItemClickListener(this, item));
            }
        }

        // has_recommend 0 means not liked; any other value shows the highlighted icon.
        holder.zanButton.setImageResource(item.has_recommend == 0
                ? R.drawable.icon_comment_zan : R.drawable.icon_comment_zan_highlight);
        // Concatenating with an empty string turns the int count into text.
        holder.countView.setText("" + item.recommend_count);
        // The holder is passed too, so the listener can update this row's views.
        holder.zanButton.setOnClickListener(new CommentLikeClickListener(this, item, holder));
        return convertView;
    }

    @Override
    protected void onRelease() {
        // Cancels the service's pending requests when the base class releases the screen.
        commentService.cancelAll();
    }

    /**
     * Filled by ViewUtils.inject(holder, convertView) from the ids in the item layout.
     */
    static class CommentViewHolder {
        @ViewInject(R.id.img_avatar)
        ImageView avatarView;
        @ViewInject(R.id.tv_name)
        TextView nameView;
        @ViewInject(R.id.tv_date)
        TextView dateView;
        @ViewInject(R.id.layout_rating)
        LinearLayout ratingLayout;
        @ViewInject(R.id.tv_content)
        TextView contentView;
        @ViewInject(R.id.imageview)
        ImageView imageView;
        @ViewInject(R.id.gridview)
        GridView gridView;
        @ViewInject(R.id.btn_zan)
        ImageView zanButton;
        @ViewInject(R.id.tv_zan_count)
        TextView countView;
    }

    /**
     * The photos of one comment, as thumbnails.
     */
    class PhotoAdapter extends ArrayAdapter<String> {

        /**
         * Resource id 0 is enough, since getView inflates its own layout.
         */
        PhotoAdapter(List<String> urls) {
            super(POICommentListActivity.this, 0, urls);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_poi_comment_photo_item, parent, false);
                // The thumbnail layout is shared with the add screen; the remove button is hidden
                // once, at inflation, and reused views keep that state.
                convertView.findViewById(R.id.btn_remove).setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(getItem(position), (ImageView) convertView.findViewById(R.id.imageview));
            return convertView;
        }
    }

    /**
     * The like is shown at once by CommentLikeClickListener; a failed request takes it back.
     */
    class LikeCallback extends TaskManager.SimpleTaskCallback<Void> {

        /**
         * The same item object the list shows, so changing its fields and notifying the adapter
         * redraws its row.
         */
        final POIComment comment;

        LikeCallback(POIComment comment) {
            this.comment = comment;
        }

        @Override
        public void onError2(BaseException e) {
            handleException(e);
            // Reverts to not liked and lowers the count by one, so a count of 6 shown after the
            // tap goes back to 5.
            comment.has_recommend = 0;
            comment.recommend_count--;
            adapter.notifyDataSetChanged();
        }

        /**
         * Nothing to do on success, since the like is already on screen.
         */
        @Override
        public void onSuccess(Void result) {
        }
    }
}
