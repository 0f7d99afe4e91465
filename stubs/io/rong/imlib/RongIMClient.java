// Stands in for the RongCloud IM SDK: the message store, kept in this process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Conversations are shared by every user of the process: connecting as another user shows the
 * same messages from that user's side. Contents are stored encoded, under their @MessageTag name,
 * and decoded with the (byte[]) constructor of the type registered for that name.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Hears, on the main thread, that messages were added or marked read, or that the user changed. */
    public interface OnMessagesChangedListener {
        void onMessagesChanged();
    }

    private static class Stored {
        Conversation.ConversationType type;
        String targetId;
        String senderUserId;
        long sentTime;
        boolean read;
        String objectName;
        byte[] data;
    }

    private static final String TOKEN_PREFIX = "rong-";
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<String, Class<? extends MessageContent>>();
    private static final Map<String, List<Stored>> conversations = new HashMap<String, List<Stored>>();
    private static final Map<String, Set<String>> groupMembers = new HashMap<String, Set<String>>();
    private static final List<OnMessagesChangedListener> listeners = new ArrayList<OnMessagesChangedListener>();
    private static volatile String currentUserId;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * A token is "rong-" and the user id in URL-safe Base64 (UTF-8, no padding). The current user
     * becomes that id; the callback runs on the main thread.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final String userId = userIdOf(token);
        if (userId != null) {
            currentUserId = userId;
            notifyChanged();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    private static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        String userId;
        try {
            userId = new String(Base64.getUrlDecoder().decode(token.substring(TOKEN_PREFIX.length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Only the exact form is accepted: no padding, and bytes that are valid UTF-8.
        String expected = TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
        return userId.length() > 0 && expected.equals(token) ? userId : null;
    }

    /** The connected user, or null before the first connect. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (types) {
            types.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static void addOnMessagesChangedListener(OnMessagesChangedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeOnMessagesChangedListener(OnMessagesChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Stores the content as sent now by the current user; null when nobody is connected. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        String sender = currentUserId;
        if (sender == null) {
            return null;
        }
        Stored stored = new Stored();
        stored.type = type;
        stored.targetId = targetId;
        stored.senderUserId = sender;
        stored.sentTime = System.currentTimeMillis();
        stored.objectName = content.getClass().getAnnotation(MessageTag.class).value();
        stored.data = content.encode();
        synchronized (conversations) {
            String key = key(type, targetId);
            if (!conversations.containsKey(key)) {
                conversations.put(key, new ArrayList<Stored>());
            }
            conversations.get(key).add(stored);
        }
        notifyChanged();
        return toMessage(stored);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        Message message = sendMessage(type, targetId, content);
        if (callback == null) {
            return;
        }
        if (message == null) {
            callback.onError(null, ErrorCode.NOT_CONNECTED);
        } else {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** Newest first, at most count. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> messages = new ArrayList<Message>();
        synchronized (conversations) {
            List<Stored> list = conversations.get(key(type, targetId));
            for (int i = list == null ? -1 : list.size() - 1; i >= 0 && messages.size() < count; i--) {
                messages.add(toMessage(list.get(i)));
            }
        }
        return messages;
    }

    /** Messages the current user received in this conversation and has not read. */
    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            return unread(conversations.get(key(type, targetId)));
        }
    }

    public int getTotalUnreadCount() {
        int count = 0;
        synchronized (conversations) {
            for (List<Stored> list : conversations.values()) {
                count += unread(list);
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (conversations) {
            List<Stored> list = conversations.get(key(type, targetId));
            if (list != null) {
                for (Stored stored : list) {
                    if (!stored.read && !stored.senderUserId.equals(currentUserId)) {
                        stored.read = true;
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            notifyChanged();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Records the current user as a member of the group. */
    public void joinGroup(String groupId, String groupName, OperationCallback callback) {
        String userId = currentUserId;
        if (userId != null) {
            synchronized (groupMembers) {
                if (!groupMembers.containsKey(groupId)) {
                    groupMembers.put(groupId, new HashSet<String>());
                }
                groupMembers.get(groupId).add(userId);
            }
        }
        if (callback == null) {
            return;
        }
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess();
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static int unread(List<Stored> list) {
        int count = 0;
        if (list != null) {
            for (Stored stored : list) {
                if (!stored.read && !stored.senderUserId.equals(currentUserId)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Message toMessage(Stored stored) {
        Message.MessageDirection direction = stored.senderUserId.equals(currentUserId)
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE;
        return new Message(stored.type, stored.targetId, stored.senderUserId, direction, stored.sentTime,
                decode(stored.objectName, stored.data));
    }

    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (types) {
            type = types.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                List<OnMessagesChangedListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<OnMessagesChangedListener>(listeners);
                }
                for (OnMessagesChangedListener listener : copy) {
                    listener.onMessagesChanged();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
