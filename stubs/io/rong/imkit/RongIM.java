// Stands in for the RongCloud IM SDK: the chat kit's entry point.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        /** True when the tap was handled; otherwise the row's template hears it too. */
        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(String link);
    }

    public interface OnReceiveUnreadCountChangedListener {
        /** count: the total of unread messages of the current user. */
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private int unreadCount;

    private RongIM() {
        RongIMClient.addOnMessagesChangedListener(new RongIMClient.OnMessagesChangedListener() {
            @Override
            public void onMessagesChanged() {
                int count = RongIMClient.getInstance().getTotalUnreadCount();
                if (count != unreadCount && unreadCountListener != null) {
                    unreadCountListener.onMessageIncreased(count);
                }
                unreadCount = count;
            }
        });
    }

    /**
     * Here init only records the application context; the real kit's init also initializes the
     * underlying IM client for the app.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** See RongIMClient.connect for the token. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** Null until a connect succeeded. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance().getCurrentUserId() == null ? null : RongIMClient.getInstance();
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        unreadCountListener = listener;
        unreadCount = RongIMClient.getInstance().getTotalUnreadCount();
    }

    /** cache: keep what the provider gave for a user; a user it gave no name for is asked again. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        synchronized (userInfoCache) {
            userInfoProvider = provider;
            cacheUserInfo = cache;
            userInfoCache.clear();
        }
    }

    /** The user's info from the provider, or null. */
    public static UserInfo getUserInfo(String userId) {
        synchronized (userInfoCache) {
            UserInfo info = userInfoCache.get(userId);
            if (info == null && userInfoProvider != null) {
                info = userInfoProvider.getUserInfo(userId);
                if (cacheUserInfo && info != null && !TextUtils.isEmpty(info.getName())) {
                    userInfoCache.put(userId, info);
                }
            }
            return info;
        }
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** Replaces the input panel's plugins for conversations of this type. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        return extendProviders.get(type);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Rows whose content is of the provider's @ProviderTag type are built by the provider. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider<? extends MessageContent> provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return templates.get(type);
    }
}
