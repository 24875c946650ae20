package app.message;

import app.websocket.Message;
import app.websocket.MessageAdapter;

/**
 * Converts between raw byte arrays and bytes messages.
 */
public final class BytesMessageAdapter implements MessageAdapter<byte[]> {

    @Override
    public Message toMessage(byte[] value) {
        return new Message.BytesMessage(value);
    }

    @Override
    public byte[] fromMessage(Message message) {
        // Text messages are rejected rather than converted.
        if (message instanceof Message.BytesMessage) {
            return ((Message.BytesMessage) message).value;
        }
        throw new IllegalArgumentException("This Message Adapter only supports bytes Messages");
    }
}
