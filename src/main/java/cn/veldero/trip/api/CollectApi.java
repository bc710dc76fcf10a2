/*
 * Entry point for collection features. Each async method starts a TaskWorker with executeParallel
 * under a string key, passes the result or error to the caller's SimpleTaskCallback, and gives the
 * worker either positional string arguments or constructor values. fetchCollects instead reads the
 * cache synchronously on the calling thread.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.CollectCate;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCollectsByTag;

import java.util.List;

public class CollectApi extends TaskManager {
	private static final String COLLECT_BY_TAG = "getCollectsByTag";
	private static final String USER_CATE_TAG = "getUserCollectCate";
	private static final String ADD_CATE = "addCollectCate";
	private static final String COLLECT2CATE = "collect2Cate";
	private static final String DEL_COLLECT = "delCollect";
	private static final String COLLECT2NEWCATE = "collect2NewCate";
	private static final String DEL_COLLECT_CATE = "deleteCollectCate";

	/**
	 * 从缓存读取用户当前分类的收藏
	 */
	public PageData<UserCollect> fetchCollects(int page, int pageSize,
			String userId, String userToken, String tagsId) {
		// Uses the same parameter names as CollectsByTagTask, so getCacheKey is computed from the
		// same request shape.
		GetCollectsByTag task = new GetCollectsByTag();
		task.addParam("page_index", String.valueOf(page));
		task.addParam("page_size", String.valueOf(pageSize));
		task.addParam("user_id", userId);
		task.addParam("user_token", userToken);
		task.addParam("tags_id", tagsId);

		CachedJsonRequest<GetCollectsByTag> request = new CachedJsonRequest<GetCollectsByTag>(
				task);
		try {
			GetCollectsByTag result = request.loadFromCache(task.getCacheKey());
			if (result != null)
				return result.data;
			// Returns null both when the cache has no entry and when the read throws DBException;
			// the exception is only printed.
			return null;
		} catch (DBException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadCollects(int page, int pageSize, String userId,
			String userToken, String tagsId,
			SimpleTaskCallback<PageData<UserCollect>> callback) {
		// The argument order must match the params indices in CollectsByTagTask: page, size, user
		// id, token, tags id. The page is also given to the constructor, which uses it to choose
		// the fromNet flag.
		this.executeParallel(COLLECT_BY_TAG, callback,
				new CollectsByTagTask(page), String.valueOf(page),
				String.valueOf(pageSize), userId, userToken, tagsId);
	}

	public void getUserCollectCate(String userId, String userToken,
			SimpleTaskCallback<List<CollectCate>> callback) {
		this.executeParallel(USER_CATE_TAG, callback, new UserCateTask(),
				userId, userToken);
	}

	public void addCollectCate(String userId,String userToken,String cateName,
			SimpleTaskCallback<Void> callback) {
		// AddCateTask holds its values from the constructor, so no varargs are passed.
		this.executeParallel(ADD_CATE, callback, new AddCateTask(userId,
				userToken, cateName));
	}

	public void collect2Cate(String userId, String userToken,
			String targetId, String cateId, int type,
			SimpleTaskCallback<Void> callback) {
		// type is converted to a string and passed as the fifth parameter, after the category id.
		this.executeParallel(COLLECT2CATE, callback,
				new Collect2CateTask(), userId, userToken, targetId, cateId,
				String.valueOf(type));
	}

	public void delCollect(String userId, String userToken,
			String collectId, SimpleTaskCallback<Void> callback) {
		// Adding collectId makes the key different for each collect deleted; the other operations
		// use one fixed key each.
		this.executeParallel(DEL_COLLECT + collectId, callback, new DelCollectTask(
				userId, userToken, collectId));
	}

	public void collect2NewCate(String userId, String userToken,
			String targetId, String cateName, int type,
			SimpleTaskCallback<Void> callback) {
		// Same order as collect2Cate, with the category name in place of the id.
		this.executeParallel(COLLECT2NEWCATE, callback,
				new Collect2NewCateTask(), userId, userToken, targetId,
				cateName, String.valueOf(type));
	}

	public void deleteCollectCate(String userId, String userToken,
			String cateId, SimpleTaskCallback<Void> callback) {
		this.executeParallel(DEL_COLLECT_CATE, callback, new DeleteCollectCateTask(this, userId, userToken, cateId));
	}

}
