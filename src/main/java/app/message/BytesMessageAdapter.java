/*
 * Converts between raw byte arrays and Message2 values, wrapping an array as a bytes message on
 * the way out and taking it back out on the way in.
 */
package app.message;

import websocket.Message2;
import websocket.MessageAdapter;

public final class BytesMessageAdapter implements MessageAdapter<byte[]> {

    @Override
    public Message2 toMessage(byte[] value) {
        return new Message2.BytesMessage(value);
    }

    @Override
    public byte[] fromMessage(Message2 message) {
        // A null or text message fails this check and throws; a bytes message hands back its
        // stored array field directly.
        if (message instanceof Message2.BytesMessage) {
            return ((Message2.BytesMessage) message).data;
        }
        throw new IllegalArgumentException("This Message Adapter only supports bytes Messages");
    }
}
