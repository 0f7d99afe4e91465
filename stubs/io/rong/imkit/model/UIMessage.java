// Stands in for the RongCloud IM SDK.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as shown in a conversation row. */
public class UIMessage {

    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}
