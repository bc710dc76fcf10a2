/*
 * Checks CollectApi favourites and categories: p1 is added into a new category, duplicates are
 * refused, then the favourite and a category are deleted. The test logs in first, into the user
 * field that the cates and collects helpers read.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;

import cn.veldero.trip.entity.CollectCate;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import org.junit.Test;

import java.util.List;

/**
 * Favourites and their categories (tags).
 */
public class FavouriteTest extends ApiTestBase {

	final CollectApi api = new CollectApi();
	UserInfo user;

	@Test
	public void favouritesKeptByCategory() {
		user = login();
		Result<Void> added = new Result<Void>();
		// One call both creates the category and favourites p1 in it. The new category comes back
		// third, after the user's two existing ones.
		api.collect2NewCate(user.uuid, user.token, "p1", "下次去", 2, added);
		added.get();
		CollectCate cate = cates().get(2);
		assertEquals("下次去", cate.name);
		assertEquals(1, cate.total);
		// Favourites are listed by category id, page 1 of 10.
		UserCollect collect = collects(cate.id).list.get(0);
		assertEquals("东京京都经典5日游", collect.title);

		Result<Void> twice = new Result<Void>();
		api.collect2Cate(user.uuid, user.token, "p1", cate.id, 2, twice);
		// Favouriting the same product into the same category again gives 204, and so does adding
		// a category with an existing name.
		assertEquals("204", twice.errorCode());
		Result<Void> sameName = new Result<Void>();
		api.addCollectCate(user.uuid, user.token, "下次去", sameName);
		assertEquals("204", sameName.errorCode());

		Result<Void> removed = new Result<Void>();
		// The listed id is turned into a string for delCollect.
		api.delCollect(user.uuid, user.token, String.valueOf(collect.id), removed);
		removed.get();
		assertEquals(0, collects(cate.id).totalcount);
		Result<Void> cateRemoved = new Result<Void>();
		// Deleting cc1, an existing category, leaves two: the new one and the other one.
		api.deleteCollectCate(user.uuid, user.token, "cc1", cateRemoved);
		cateRemoved.get();
		assertEquals(2, cates().size());
	}

	List<CollectCate> cates() {
		Result<List<CollectCate>> list = new Result<List<CollectCate>>();
		api.getUserCollectCate(user.uuid, user.token, list);
		return list.get();
	}

	PageData<UserCollect> collects(String cateId) {
		Result<PageData<UserCollect>> page = new Result<PageData<UserCollect>>();
		api.loadCollects(1, 10, user.uuid, user.token, cateId, page);
		return page.get();
	}
}
