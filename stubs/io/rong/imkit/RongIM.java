/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here), in memory on this device over
 * RongIMClient: set-up, connect, the providers and listeners the app registers (the input's extra
 * entries by conversation type), the user cache, sending, and opening a conversation (an ACTION_VIEW intent for
 * rong://<package>/conversation/<type>?targetId=…&title=…).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {

        /** Told of the location picked to send. */
        interface LocationCallback {
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    /** Taps in a conversation; true means handled, false leaves the kit's own handling. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Taps in the conversation list; true means handled, false opens the conversation. */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** The message to send instead, or null to send nothing. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION,
        NOT_IN_GROUP,
        NOT_IN_CHATROOM,
        REJECTED_BY_BLACKLIST
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    private OnSendMessageListener sendMessageListener;

    private RongIM() {
    }

    public static synchronized void init(Context context) {
        RongContext.init(context);
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * The group info provider is dropped in this stub, unlike the real kit, which asks it for the
     * name and portrait shown for group conversations.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    /**
     * The location provider is ignored in this stub; the real kit calls its onStartLocation when
     * the user picks location in the input.
     */
    public static void setLocationProvider(LocationProvider provider) {
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /**
     * Both input provider setters ignore their argument in this stub.
     */
    public static void setPrimaryInputProvider(InputProvider provider) {
    }

    public static void setSecondaryInputProvider(InputProvider provider) {
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The extra entries of the input of conversations of this type. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (userInfoCache) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * In this stub logout only disconnects, just as disconnect does; the real kit's logout also
     * stops push notifications, which disconnect keeps receiving.
     */
    public void logout() {
        disconnect();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    // The stand-in's own plumbing, used by its fragments.

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From the cache, else from the app's provider (cached when it asked for that). */
    public UserInfo getUserInfo(String userId) {
        synchronized (userInfoCache) {
            if (userInfoCache.containsKey(userId)) {
                return userInfoCache.get(userId);
            }
        }
        UserInfo userInfo = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (userInfo != null && cacheUserInfo) {
            synchronized (userInfoCache) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** The extra entries registered for conversations of this type (none when none were). */
    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers != null ? providers : new InputProvider.ExtendProvider[0];
    }

    /** Sends through the app's send listener. */
    public void sendMessage(Message message) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().send(message);
        if (sendMessageListener != null) {
            // The stub always passes a null code, which is the success case, while the real kit
            // passes the SentMessageErrorCode of a failed send.
            sendMessageListener.onSent(message, null);
        }
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }
}
