/*
 * Drives the chat screens under Robolectric with the Rong IM kit classes. The consult button on a
 * product page must start a conversation activity, where a typed text and then a picked image each
 * become the last message row. Clicking the image row opens the photo viewer with the decoded
 * picture. A second test pushes an incoming message into RongIMClient and checks the message tab's
 * unread badge. ScreensOpenTest.idle() runs pending work between steps so that sent and received
 * messages appear.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.PhotoActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.msg.ConversationFragmentActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Chat with the service staff: a conversation opened from a product's page, a text and a picture
 * from the device sent, the picture opened; a message from the other side.
 */
public class ChatScreensTest extends ScreenTestBase {

	@Test
	public void consultTheStaffAndSendAMessageAndAPicture() throws Exception {
		ProductDetailActivity product = open(ProductDetailActivity.class, new Intent().putExtra("_pdu_id", "p1").putExtra("isCanSell", true));
		tap(product, R.id.layout_consult_custom);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The started intent is resolved through the package manager, so the check holds even when
		// the intent names no class directly.
		assertEquals(ConversationFragmentActivity.class.getName(),
				product.getPackageManager().resolveActivity(started, 0).activityInfo.name);
		ConversationFragmentActivity chat = open(ConversationFragmentActivity.class, started);
		assertEquals("客服小美", text(chat, R.id.comm_txt_title));
		ConversationFragment conversation = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
		// The input fragment is found by the tag "input"; its children are, in order, the text
		// field, the send button and the picture button.
		ViewGroup input = (ViewGroup) conversation.getChildFragmentManager().findFragmentByTag("input").getView();
		((EditText) input.getChildAt(0)).setText("请问四月还有位吗");
		input.getChildAt(1).performClick();
		// Lets the queued send finish before the message list is read.
		ScreensOpenTest.idle();
		ListView messages = (ListView) ((ViewGroup) conversation.getView()).getChildAt(0);
		// The last row is built straight from the adapter with getView, so it reflects the
		// adapter's data whether or not the list has been laid out.
		View last = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
		assertTrue(((TextView) last).getText().toString().endsWith(": 请问四月还有位吗"));

		Button photoEntry = (Button) input.getChildAt(2);
		assertEquals("图片", photoEntry.getText().toString());
		photoEntry.performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(chat.getCacheDir(), "sakura.png");
		// A 4 by 3 PNG is written with javax.imageio; the photo screen must later show a bitmap 4
		// pixels wide.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Returns the file as the pick result, as a gallery would.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ScreensOpenTest.idle();
		int position = messages.getAdapter().getCount() - 1;
		last = messages.getAdapter().getView(position, null, messages);
		assertTrue(((TextView) last).getText().toString().endsWith(": ImageMessage"));
		// Clears earlier starts so that next() finds the photo screen the row click opens.
		forgetStarted();
		messages.performItemClick(last, position, 0);
		PhotoActivity photo = next(PhotoActivity.class);
		assertEquals(View.GONE, photo.findViewById(R.id.rc_progress).getVisibility());
		// The image view is the first child of the progress view's parent.
		ImageView shown = (ImageView) ((ViewGroup) photo.findViewById(R.id.rc_progress).getParent()).getChildAt(0);
		assertEquals(4, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	/** From another user than the staff, whose conversation another test may leave open (it counts as read). */
	@Test
	public void aReceivedMessageRaisesTheMessageTabBadge() throws Exception {
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		ScreensOpenTest.idle();
		TextView badge = (TextView) tabs.get().findViewById(R.id.txt_tab3_unread);
		assertEquals(View.GONE, badge.getVisibility());
		// The message comes from u2 rather than the staff user, so the staff conversation a
		// previous test may leave open does not absorb it.
		RongIMClient.getInstance().receive(Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
		// The badge is checked only after the tab screen pauses and resumes and pending work has
		// run.
		tabs.pause().resume();
		ScreensOpenTest.idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}
}
