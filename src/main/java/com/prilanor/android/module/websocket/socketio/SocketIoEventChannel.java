/*
 * Binds one socket.io event name to the socket held by a SocketIoChannel manager. Outgoing
 * messages go out through emit, and open, failure and close are reported through the
 * Channel.Callback. connect must run before send does anything: it copies manager.socket into the
 * socket field and registers a SocketEventListener for the event. dispose and disconnect both
 * unregister the event, clear the field and report onClosed. If the manager has no socket, connect
 * may ask the manager to reconnect with its stored open request, then reports a failure instead of
 * opening.
 */
package com.prilanor.android.module.websocket.socketio;

import websocket.Channel;
import websocket.ChildComponent;
import websocket.DialogComponent;
import websocket.Message2;

import io.socket.client.Socket;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * description: 单个 socket.io 事件的通道
 */
public final class SocketIoEventChannel implements Channel, DialogComponent {

    /**
     * Shared owner of the socket; this channel only borrows manager.socket and never creates one.
     */
    public final SocketIoChannel manager; // 连接管理器

    public final String eventName; // 事件名

    public final Channel.Callback callback; // 响应连接事件 回调

    @Nullable
    public Socket socket; // socket 引用

    @Nullable
    public DialogComponent.Listener listener; // 连接响应回调

    public SocketIoEventChannel(final SocketIoChannel manager, final String eventName, final Channel.Callback callback) {
        super();
        this.manager = manager;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public boolean send(final Message2 message, final ChildComponent.SendCallback callback) {
        final Socket socket = this.socket;
        // Before connect has stored a socket, the message is dropped and false returned;
        // afterwards true is returned for any message type, including types matched by neither
        // branch.
        if (socket == null) return false;
        if (message instanceof Message2.TextMessage) {
            JSONObject result = null;
            Throwable t = null;
            try {
                // Text is parsed first so valid JSON is emitted as a JSONObject; a parse error
                // leaves result null and is kept in t, so exactly one of the two emits below runs.
                result = new JSONObject(((Message2.TextMessage) message).text);
            } catch (Throwable th) {
                t = th;
            }
            if (result != null) {
                socket.emit(eventName, result);
            }
            // 文本不是 JSON 时按原始字符串发送
            if (t != null) {
                socket.emit(eventName, ((Message2.TextMessage) message).text);
                t.printStackTrace();
            }
        } else if (message instanceof Message2.BytesMessage) {
            // The byte array is passed to emit as a single argument inside an Object array.
            socket.emit(eventName, new Object[]{((Message2.BytesMessage) message).data});
        }
        return true;
    }

    @Override
    public void dispose() {
        final Socket current = socket;
        if (current != null) {
            current.off(eventName);
        }
        this.socket = null;
        callback.onClosed(this, null);
    }

    @Override
    public void connect(ChildComponent.OpenEvent message) {
        // Listeners from an earlier connect are removed first, so repeated connects do not stack
        // handlers for the same event.
        final Socket current0 = socket;
        if (current0 != null) {
            current0.off(eventName);
        }
        final Socket setSocket = manager.socket;
        this.socket = setSocket;
        if (setSocket == null) {
            final SocketIoChannel current = manager;
            // The manager is reconnected only when its disconnected flag is set, and the flag is
            // cleared first so the reconnect is asked for once; a null openRequest skips it.
            if (current.disconnected) {
                current.disconnected = false;
                final ChildComponent.OpenEvent current2 = current.openRequest;
                if (current2 != null) {
                    current.connect(current2);
                }
            }
            // The field is re-read after the reconnect attempt, yet onFailure is still reported
            // and no listener is registered on this path.
            this.socket = manager.socket;
            callback.onFailure(this, true, new IllegalStateException("socket is null"));
            return;
        }
        if (setSocket != null) {
            setSocket.on(eventName, new SocketEventListener(this));
        }
        callback.onOpened(this, null);
    }

    @Override
    public void disconnect(ChildComponent.CloseEvent message) {
        final Socket current = socket;
        if (current != null) {
            current.off(eventName);
        }
        this.socket = null;
        callback.onClosed(this, null);
    }

    @NotNull
    @Override
    public DialogComponent setListener(final DialogComponent.Listener setListener) {
        // Only one listener can be set; a second call throws IllegalArgumentException even when
        // passing the same listener.
        if (this.listener == null) {
            this.listener = setListener;
            return this;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
