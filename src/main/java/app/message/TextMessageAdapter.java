/*
 * Converts between strings and Message2 values, wrapping a string as a text message and reading
 * the text back out of one.
 */
package app.message;

import websocket.Message2;
import websocket.MessageAdapter;

public final class TextMessageAdapter implements MessageAdapter<String> {

    @Override
    public Message2 toMessage(String value) {
        return new Message2.TextMessage(value);
    }

    @Override
    public String fromMessage(Message2 message) {
        // A null message or any other kind, such as a bytes message, falls through to the
        // exception.
        if (message instanceof Message2.TextMessage) {
            return ((Message2.TextMessage) message).text;
        }
        throw new IllegalArgumentException("This Message Adapter only supports text Messages");
    }
}
