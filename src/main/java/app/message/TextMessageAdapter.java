package app.message;

import app.websocket.Message;
import app.websocket.MessageAdapter;

/**
 * Converts between strings and text messages.
 */
public final class TextMessageAdapter implements MessageAdapter<String> {

    @Override
    public Message toMessage(String value) {
        return new Message.TextMessage(value);
    }

    @Override
    public String fromMessage(Message message) {
        // Bytes messages are rejected rather than converted.
        if (message instanceof Message.TextMessage) {
            return ((Message.TextMessage) message).value;
        }
        throw new IllegalArgumentException("This Message Adapter only supports text Messages");
    }
}
