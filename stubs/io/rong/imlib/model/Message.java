// Stands in for the RongCloud IM SDK.
package io.rong.imlib.model;

/** A message of a conversation as the current user sees it. */
public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final long sentTime;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageDirection messageDirection, long sentTime, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.sentTime = sentTime;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    /** Epoch milliseconds. */
    public long getSentTime() {
        return sentTime;
    }

    /** The decoded content, or null when its type is not registered. */
    public MessageContent getContent() {
        return content;
    }
}
