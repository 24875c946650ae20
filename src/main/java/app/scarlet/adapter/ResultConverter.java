/*
 * StreamAdapter that yields a PlayerRegistry from a message whose state is a FontDownloadCallback,
 * by passing that callback's notifier to a MainPoster. Its nested factory builds one per requested
 * type, asking a MainPoster.DelegateFactory for the delegate.
 */
package app.scarlet.adapter;

import app.scarlet.CheckHelper;
import app.scarlet.MainPoster;
import app.scarlet.PagerCallback;
import app.scarlet.PlayerRegistry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 用{@link MainPoster}转换消息中的通知；
 *  其他消息或转换失败时返回null
 */
public final class ResultConverter implements StreamAdapter<Object> {
    @NotNull
    public final MainPoster delegate;

    @Override
    @Nullable
    public Object convert(@NotNull PagerCallback message) {
        CheckHelper state = message.state;
        // Any other state type leaves result null without calling the delegate.
        CheckHelper.FontDownloadCallback callback = state instanceof CheckHelper.FontDownloadCallback
                ? (CheckHelper.FontDownloadCallback) state : null;
        PlayerRegistry result = null;
        if (callback != null) {
            try {
                // Whatever the delegate throws, errors included, is swallowed and reported as
                // null, so callers can't tell a failed conversion from an unmatched message.
                result = this.delegate.convert(callback.notifier);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public ResultConverter(@NotNull MainPoster delegate) {
        this.delegate = delegate;
    }

    public static final class ResultConverterFactory implements StreamAdapter.ConverterFactory {
        @NotNull
        public final MainPoster.DelegateFactory delegateFactory;

        @Override
        @Nullable
        public StreamAdapter<Object> create(@NotNull Type message, @NotNull Annotation[] annotations) {
            // Only types resolving to PlayerRegistry or a subtype get a converter; anything else
            // returns null and no delegate is created.
            if (PlayerRegistry.class.isAssignableFrom(com.tinder.scarlet.utils.e_2.a(message))) {
                MainPoster adapter = this.delegateFactory.create(message, annotations);
                return new ResultConverter(adapter);
            } else {
                return null;
            }
        }

        public ResultConverterFactory(@NotNull MainPoster.DelegateFactory delegateFactory) {
            this.delegateFactory = delegateFactory;
        }
    }
}
