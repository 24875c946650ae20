/*
 * StreamAdapter that decodes the payload of a message whose state is a FontDownloadCallback
 * carrying a LoadingNotifier.Payload, using a MessageAdapter. Any other shape, or any throwable
 * from decoding, gives null. The factory asks a CallHandler for the MessageAdapter and wraps it;
 * it does no type filtering of its own, so acceptance depends only on whether adapt succeeds.
 */
package app.scarlet.adapter;

import app.model.CallHandler;

import app.scarlet.CheckHelper;
import app.scarlet.LoadingNotifier;
import app.scarlet.MessageAdapter;
import app.scarlet.PagerCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 当消息携带负载时，用{@link MessageAdapter}转换负载；
 *  其他消息或转换失败时返回null
 */
public final class SuccessBodyConverter implements StreamAdapter<Object> {
    @NotNull
    public final MessageAdapter<Object> delegate;

    @Override
    @Nullable
    public Object convert(@NotNull PagerCallback message) {
        CheckHelper state = message.state;
        CheckHelper.FontDownloadCallback callback = state instanceof CheckHelper.FontDownloadCallback
                ? (CheckHelper.FontDownloadCallback) state : null;
        Object result = null;
        if (callback != null) {
            LoadingNotifier notifier = callback.notifier;
            // Both casts must match; a FontDownloadCallback whose notifier isn't a Payload yields
            // null, not an error.
            LoadingNotifier.Payload failed = notifier instanceof LoadingNotifier.Payload
                    ? (LoadingNotifier.Payload) notifier : null;
            if (failed != null) {
                try {
                    // Only the payload is passed on; the delegate never sees the notifier or the
                    // state.
                    result = this.delegate.fromMessage(failed.payload);
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    public SuccessBodyConverter(@NotNull MessageAdapter<Object> delegate) {
        this.delegate = delegate;
    }

    public static final class SuccessBodyConverterFactory implements StreamAdapter.ConverterFactory {
        @NotNull
        public final CallHandler delegateFactory;

        @Override
        @Nullable
        public StreamAdapter<Object> create(@NotNull Type message, @NotNull Annotation[] annotations) {
            SuccessBodyConverter converter = null;
            // A throwing adapt becomes a null factory result instead of propagating.
            try {
                MessageAdapter<Object> adapter = this.delegateFactory.adapt(message, annotations);
                converter = new SuccessBodyConverter(adapter);
            } catch (Throwable ignored) {
            }
            return converter;
        }

        public SuccessBodyConverterFactory(@NotNull CallHandler delegateFactory) {
            this.delegateFactory = delegateFactory;
        }
    }
}
