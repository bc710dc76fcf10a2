/*
 * Lists the comments on place pl1, recommends one and submits a new one, using TripService. After
 * each change the comments helper fetches the first page of ten again, to read the server's state.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;

import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.TripCommentSubmit;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

public class CommentTest extends ApiTestBase {

	final TripService service = new TripService();

	@Test
	public void commentsListedRecommendedAndSubmitted() {
		UserInfo user = login();
		PageData<POIComment> comments = comments(user);
		assertEquals(2, comments.totalcount);
		// The seeded user has recommended the first comment only.
		assertEquals(1, comments.list.get(0).has_recommend);
		assertEquals(0, comments.list.get(1).has_recommend);

		Result<Void> recommended = new Result<Void>();
		service.recommendComment(user.uuid, user.token, "cm2", recommended);
		recommended.get();
		// Recommending cm2 raises the recommend count of the entry at index 1 to 1.
		assertEquals(1, comments(user).list.get(1).recommend_count);

		Result<TripCommentSubmit> submitted = new Result<TripCommentSubmit>();
		// An empty file list submits text and grade 5 with no photos. The new comment is read back
		// as the third entry.
		service.submitTripComment(user.uuid, user.token, 1, "pl1", 5, "再来一次", new ArrayList<File>(), submitted);
		submitted.get();
		POIComment mine = comments(user).list.get(2);
		assertEquals("再来一次", mine.comment);
		assertEquals(5, mine.grade);
	}

	PageData<POIComment> comments(UserInfo user) {
		Result<PageData<POIComment>> page = new Result<PageData<POIComment>>();
		// Page 1 with size 10 is passed as strings, for place pl1.
		service.getCommentList("1", "10", user.uuid, user.token, "pl1", "1", page);
		return page.get();
	}
}
