/*
 * Lets the logged-in user put a target item into one of their collect categories. When the dialog
 * is created, it loads the user's categories through CollectApi, and CollectListCallback copies
 * them into cates and refreshes CollectAdapter. A row tap calls collect2Cate, and the add button
 * opens the new-category screen. Both paths end by dismissing the dialog. setTargetId and
 * setCollectType are read at tap time, so they must be set before the user acts.
 */
package cn.veldero.trip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.R;
import cn.veldero.trip.api.CollectApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.CollectCate;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserCollectDialog extends Dialog {

	Context context;
	private ImageButton closeButton;
	private ImageButton addButton;
	private ListView listView;
	CollectApi collectApi;

	/**
	 * Shared with CollectItemClickListener, which indexes it by row position. The adapter renders
	 * from the same list, so rows and categories line up.
	 */
	List<CollectCate> cates;
	private CollectAdapter adapter;
	private int collectType;
	private String targetId;

	public UserCollectDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_user_collect);
		initViews();
	}

	private void initViews() {
		// Created in onCreate rather than in the constructor. The list must exist before the
		// request whose callback clears and refills it.
		collectApi = new CollectApi();
		cates = new ArrayList<CollectCate>();
		closeButton = (ImageButton) findViewById(R.id.imgbtn_close);
		addButton = (ImageButton) findViewById(R.id.imgbtn_add_collect);

		listView = (ListView) findViewById(R.id.user_collect_listview);
		adapter = new CollectAdapter();
		listView.setAdapter(adapter);
		// The user is read once, and the row listener captures that same object for every collect
		// request.
		final UserInfo user = AppPreferences.getLoginUser();
		collectApi.getUserCollectCate(user.uuid, user.token, new CollectListCallback());

		closeButton.setOnClickListener(new UserCollectCloseListener(this));
		addButton.setOnClickListener(new AddCollectClickListener(this));

		listView.setOnItemClickListener(new CollectItemClickListener(this,user));
	}

	public String getTargetId() {
		return targetId;
	}

	public void setCollectType(int collectType) {
		this.collectType = collectType;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public int getCollectType() {
		return collectType;
	}

	private class CollectListCallback extends SimpleTaskCallback<List<CollectCate>> {

		@Override
		public void onSuccess(List<CollectCate> t) {
			// An empty result leaves the list as it was, which is empty on the first load.
			if (!t.isEmpty()) {
				cates.clear();
				cates.addAll(t);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onError2(BaseException e) {
			e.printStackTrace();
			Toast.makeText(context, "获取用户收藏列表失败", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

	/**
	 * Package-private so CollectItemClickListener can create it with dialog.new; both success and
	 * failure close the dialog.
	 */
	class CollectCallback extends SimpleTaskCallback<Void> {

		@Override
		public void onSuccess(Void t) {
			Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
			dismiss();
		}

		@Override
		public void onError2(BaseException e) {
			e.printStackTrace();
			Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
			dismiss();
		}

	}

	private class CollectAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public CollectAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cates.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the category; code that needs the data reads cates
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// View-holder reuse: a new row is inflated and its views are cached in the tag, while
			// a recycled row takes the cached holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dialog_user_collect_list_item, null);

				holder = new ViewHolder();

				holder.coverImage = (CircleImageView) convertView.findViewById(R.id.img_collect);
				holder.nameView = (TextView) convertView.findViewById(R.id.txt_collect_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(cates.get(position).cover_img, holder.coverImage);

			holder.nameView.setText(cates.get(position).name);
			return convertView;
		}

		class ViewHolder {
			CircleImageView coverImage;
			TextView nameView;
		}

	}
}
