/*
 * Collects a star grade, a comment text and gallery photos for one target and submits them
 * together through TripService. onCreate reads the target from the intent and wires the photo
 * grid, whose cell taps go to CommentAddItemClickListener. A picked photo comes back in
 * onActivityResult, which resolves a file path and appends it to imagePaths; the adapter draws
 * straight from that list. actionSubmit checks grade and text, turns the paths into files,
 * requires a logged-in user and only then sends the request, and onDestroy cancels what is still
 * pending.
 */
package cn.veldero.trip.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Writes a comment on one target: a grade of one to five stars, the text and any photos picked
 * from the gallery. The target comes in the extras "itemId", "itemName" and "itemType" (an int).
 * On success the screen closes with RESULT_OK, so a comment list that opened it reloads.
 */
public class POICommentAddActivity extends BaseTripActivity {

    /**
     * Request code that onActivityResult matches, to tell the gallery's answer from any other
     * result.
     */
    static final int REQUEST_PICK_PICTURE = 1;

    @ViewInject(R.id.comm_txt_title)
    TextView titleText;
    @ViewInject(R.id.tv_name)
    TextView nameText;
    @ViewInject(R.id.ratingbar)
    RatingBar ratingBar;
    @ViewInject(R.id.et_content)
    EditText contentInput;
    @ViewInject(R.id.gridview)
    GridView photoGrid;

    /**
     * Paths of the picked photos, in the order they were picked.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Reads imagePaths through its activity field, so after the list changes a
     * notifyDataSetChanged is all the grid needs.
     */
    PhotoGridAdapter photoAdapter;
    TripService commentService;

    String itemId;
    String itemName;
    int itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_comment_add);
        ViewUtils.inject(this);
        itemId = getIntent().getStringExtra("itemId");
        itemName = getIntent().getStringExtra("itemName");
        // A missing "itemType" extra gives 0, which is passed unchanged to submitTripComment.
        itemType = getIntent().getIntExtra("itemType", 0);
        titleText.setText("写点评");
        nameText.setText(itemName);
        commentService = new TripService();
        photoAdapter = new PhotoGridAdapter(this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new CommentAddItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the service's pending requests, such as a submit still waiting, when the screen
        // goes away.
        commentService.cancelAll();
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionSubmit(View view) {
        // The rating is truncated to an int, so 3.5 stars becomes 3 and anything under one star
        // becomes 0, which the check below rejects.
        int grade = (int) ratingBar.getRating();
        // Trimmed first, so a comment made only of spaces counts as empty.
        String comment = contentInput.getText().toString().trim();
        if (grade == 0) {
            showToast("请评分");
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            showToast("请填写点评内容");
            return;
        }
        // Each stored path becomes a File here, in the order the photos were picked.
        ArrayList<File> files = new ArrayList<File>();
        for (String path : imagePaths) {
            files.add(new File(path));
        }
        // The form is checked before the login, so a logged-out user is sent to login only with a
        // valid form, and this screen is not finished, keeping the grade, text and photos.
        UserInfo ui = AppPreferences.getLoginUser();
        if (ui == null) {
            LoginActivity.startLogin(this);
            return;
        }
        showProgress("提交中...", false, null);
        // The outcome goes to CommentSubmitCallback, which holds this activity.
        commentService.submitTripComment(ui.uuid, ui.token, itemType, itemId, grade, comment, files, new CommentSubmitCallback(this));
    }

    /**
     * Picks one photo from the gallery; it is added in onActivityResult.
     */
    void openPicturePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri leaves the photo list unchanged.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getPicturePath(data.getData());
            // A uri whose file cannot be found is dropped, so only resolvable photos reach the
            // grid and the upload.
            if (path != null) {
                imagePaths.add(path);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The file behind a picked picture: the media store's path for a content uri, the uri's own
     * path for a file uri.
     */
    String getPicturePath(Uri uri) {
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks only for the DATA column of the picked row; the first row's value is taken as the
        // path.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or one with no rows leaves path null, and the caller then drops the pick.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * The picked photos, each with a remove button, then one cell that adds a photo.
     */
    static class PhotoGridAdapter extends BaseAdapter {

        final POICommentAddActivity activity;

        PhotoGridAdapter(POICommentAddActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // One cell more than the photos for the trailing add cell: two photos give three
            // cells, positions 0 and 1 the photos, 2 the add cell; with no photos only the add
            // cell shows.
            return activity.imagePaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it returns null.
            return position < activity.imagePaths.size() ? activity.imagePaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, so each branch below sets the image, the remove button and its
            // listener again.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.activity_poi_comment_photo_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            View removeButton = convertView.findViewById(R.id.btn_remove);
            if (position < activity.imagePaths.size()) {
                ImageLoader.getInstance().displayImage("file://" + activity.imagePaths.get(position), imageView);
                removeButton.setVisibility(View.VISIBLE);
                // A new listener bound to this position on each bind, since a reused view may have
                // belonged to another position.
                removeButton.setOnClickListener(new RemoveImageClickListener(this, position));
            } else {
                // A reused view may still be loading the photo of an earlier position; cancelling
                // keeps that load from replacing the plus icon.
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageResource(R.drawable.icon_plus);
                removeButton.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
