/*
 * Stand-in for RongCloud IM's client (io.rong.imlib, not served here), all in memory on this
 * device. connect takes any non-empty token, and the token is the connected user's id. Messages
 * sent are kept as sent (failed while not connected); receive(Message) is the way in for a message
 * from the other side: it is kept, counted unread unless its conversation is open, and handed to
 * the receive listener. Nothing goes to a network.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * Only one code exists here, so no failure can be told apart; the library's ErrorCode
         * names many distinct failures, each with its own number.
         */
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        /**
         * Three states only; the library's enum has more, such as connecting and network
         * unavailable, so code that switches on it meets fewer cases here.
         */
        enum ConnectionStatus {
            CONNECTED(0, "Connected."),
            DISCONNECTED(1, "Disconnected."),
            KICKED_OFFLINE_BY_OTHER_CLIENT(2, "Signed in on another device.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    /** One conversation as kept here. */
    private static final class Record {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;
        boolean top;
        long lastChange;

        Record(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient instance = new RongIMClient();

    private final Map<String, Record> records = new LinkedHashMap<String, Record>();
    private final List<Runnable> changeObservers = new CopyOnWriteArrayList<Runnable>();
    private String currentUserId;
    private String openConversation;
    private int lastMessageId;
    private long changes;
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A message type must carry @MessageTag. */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** No location is ever shared here, so every conversation is idle. */
    public RealTimeLocationConstant.RealTimeLocationStatus getRealTimeLocationCurrentState(
            Conversation.ConversationType type, String targetId) {
        return RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
    }

    /** Pins (or unpins) the conversation; answers false when there is no such conversation yet. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
            ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            found = record != null;
            if (found) {
                record.top = top;
            }
        }
        if (found) {
            notifyChanged();
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    /** Unread messages of all conversations. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Record record : records.values()) {
                total += record.unread;
            }
        }
        callback.onSuccess(total);
    }

    // The stand-in's own plumbing, used by io.rong.imkit.

    public void connect(String token, ConnectCallback callback) {
        // Any non-empty token succeeds at once and becomes the user id, and onError is never
        // called; the library checks the token with its server, which names the user id or rejects
        // the token.
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
            return;
        }
        synchronized (this) {
            currentUserId = token;
        }
        callback.onSuccess(token);
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Keeps a message sent from this device: sent while connected, failed otherwise. */
    public Message send(Message message) {
        synchronized (this) {
            message.setSenderUserId(currentUserId);
            message.setSentStatus(currentUserId != null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            keep(message);
        }
        notifyChanged();
        return message;
    }

    /** A message from the other side arrives. */
    public void receive(Message message) {
        synchronized (this) {
            message.setSentStatus(Message.SentStatus.RECEIVED);
            Record record = keep(message);
            if (!key(record.type, record.targetId).equals(openConversation)) {
                record.unread++;
            }
        }
        if (receiveMessageListener != null) {
            // left is always 0 here; the library passes how many messages of the same fetch are
            // still to come.
            receiveMessageListener.onReceived(message, 0);
        }
        notifyChanged();
    }

    /** The conversation shown now: its messages count as read. */
    public void openConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            openConversation = key(type, targetId);
            Record record = records.get(openConversation);
            if (record != null) {
                record.unread = 0;
            }
        }
        notifyChanged();
    }

    public synchronized void closeConversation(Conversation.ConversationType type, String targetId) {
        if (key(type, targetId).equals(openConversation)) {
            openConversation = null;
        }
    }

    /** Conversations, pinned ones first, then the latest changed first. */
    public List<Conversation> getConversationList() {
        List<Record> sorted;
        List<Conversation> list = new ArrayList<Conversation>();
        synchronized (this) {
            sorted = new ArrayList<Record>(records.values());
            Collections.sort(sorted, new Comparator<Record>() {
                @Override
                public int compare(Record a, Record b) {
                    if (a.top != b.top) {
                        return a.top ? -1 : 1;
                    }
                    return Long.compare(b.lastChange, a.lastChange);
                }
            });
            for (Record record : sorted) {
                Message latest = record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1);
                list.add(new Conversation(record.type, record.targetId, record.unread, latest));
            }
        }
        return list;
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Record record = records.get(key(type, targetId));
        return record == null ? new ArrayList<Message>() : new ArrayList<Message>(record.messages);
    }

    /** Runs on the main thread after every change. */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    public void notifyChanged() {
        Handler main = new Handler(Looper.getMainLooper());
        for (final Runnable observer : changeObservers) {
            main.post(observer);
        }
    }

    private Record keep(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        Record record = records.get(key);
        if (record == null) {
            record = new Record(message.getConversationType(), message.getTargetId());
            records.put(key, record);
        }
        message.setMessageId(++lastMessageId);
        record.messages.add(message);
        record.lastChange = ++changes;
        return record;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }
}
