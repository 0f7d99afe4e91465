// Stands in for the RongCloud IM SDK: the conversation screen, built in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of one conversation, oldest at the top, a text input with a send button and a
 * button per input plugin of the conversation type. Messages are marked read while it is shown.
 */
public class ConversationFragment extends Fragment implements RongIMClient.OnMessagesChangedListener {

    private Conversation conversation;
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<Integer, InputProvider> pendingResults = new HashMap<Integer, InputProvider>();
    private ListView listView;
    private BaseAdapter adapter;
    private LinearLayout plugins;

    /** uri: rong://<package>/conversation/<type name>?targetId=<id>&title=<title> */
    public void setUri(Uri uri) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(uri.getLastPathSegment())) {
                conversation = Conversation.obtain(type, uri.getQueryParameter("targetId"));
            }
        }
        showPlugins();
        refresh();
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null && listener.onMessageClick(getActivity(), view, message)) {
                    return;
                }
                IContainerItemProvider.MessageProvider template = template(message.getContent());
                if (template != null) {
                    template.onItemClick(((ViewGroup) view).getChildAt(1), position, message.getContent(), new UIMessage(message));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(context);
        final EditText text = new EditText(context);
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        // This input bar takes typed text only; the real kit's input bar can also switch to voice
        // recording and emoji.
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (conversation != null && content.length() > 0 && RongIMClient.getInstance()
                        .sendMessage(conversation.getConversationType(), conversation.getTargetId(), TextMessage.obtain(content)) != null) {
                    text.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        plugins = new LinearLayout(context);
        scroll.addView(plugins);
        root.addView(scroll);

        RongIMClient.addOnMessagesChangedListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plugin set may have been reset since the screen was built.
        showPlugins();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeOnMessagesChangedListener(this);
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onMessagesChanged() {
        refresh();
    }

    /** Used by InputProvider.startActivityForResult: the result goes back to that provider. */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        pendingResults.put(requestCode, provider);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputProvider provider = pendingResults.remove(requestCode);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPlugins() {
        if (conversation == null || listView == null) {
            return;
        }
        plugins.removeAllViews();
        InputProvider.ExtendProvider[] providers = RongIM.getInstance().getInputExtensionProviders(conversation.getConversationType());
        if (providers == null) {
            return;
        }
        for (final InputProvider.ExtendProvider provider : providers) {
            provider.setCurrentFragment(this);
            Button button = new Button(getActivity());
            button.setText(provider.obtainPluginTitle(getActivity()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getActivity()), null, null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
    }

    private void refresh() {
        if (conversation == null || listView == null) {
            return;
        }
        if (isResumed()) {
            // Clearing reports a change only when something was unread, so this ends.
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
        }
        messages.clear();
        // Here every stored message of the conversation is loaded at once, whereas the real
        // conversation screen loads history a page at a time as the user scrolls up.
        messages.addAll(RongIMClient.getInstance().getLatestMessages(conversation.getConversationType(), conversation.getTargetId(), Integer.MAX_VALUE));
        Collections.reverse(messages);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    private static IContainerItemProvider.MessageProvider template(MessageContent content) {
        return content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
    }

    /** Each row: the sender's name, then the content, on the right for the current user's own messages. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.RIGHT : Gravity.LEFT);
            row.setPadding(16, 8, 16, 8);

            TextView name = new TextView(context);
            UserInfo info = RongIM.getUserInfo(message.getSenderUserId());
            name.setText(info == null || TextUtils.isEmpty(info.getName()) ? message.getSenderUserId() : info.getName());
            row.addView(name);
            row.addView(contentView(context, parent, position, message));
            return row;
        }

        private View contentView(Context context, ViewGroup parent, int position, Message message) {
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider template = template(content);
            if (template != null) {
                View view = template.newView(context, parent);
                template.bindView(view, position, content, new UIMessage(message));
                return view;
            }
            if (content instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) content;
                ImageView view = new ImageView(context);
                view.setAdjustViewBounds(true);
                view.setMaxWidth(320);
                view.setMaxHeight(320);
                Uri uri = image.getThumUri() != null ? image.getThumUri() : image.getLocalUri();
                // A picture that cannot be read leaves the row empty.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    view.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                }
                return view;
            }
            TextView view = new TextView(context);
            if (content instanceof TextMessage) {
                view.setText(((TextMessage) content).getContent());
            } else if (content instanceof LocationMessage) {
                // A location message here is plain text with its place name, unlike the real kit,
                // which draws a map thumbnail.
                view.setText("【地理位置】" + ((LocationMessage) content).getPoi());
            } else if (content instanceof RichContentMessage) {
                view.setText(((RichContentMessage) content).getTitle());
            } else if (content instanceof VoiceMessage) {
                // A voice message here gets only a fixed label and cannot be played; the real kit
                // shows a voice bubble that plays the recording on tap.
                view.setText("【音频】");
            }
            return view;
        }
    }
}
