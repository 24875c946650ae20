package app.webview.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.webview.WebViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The base of a page's JavaScript interface: its calls arrive on a WebView thread, so work for the
 * page goes through postSafely, which runs it on the main thread while the page is still there.
 * Holds the page and the web view weakly.
 */
public abstract class WebBridge<T extends ViewComponent> {
    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    public final WeakReference<T> componentRef;
    public final WeakReference<WebViewWrapper> wrapperRef;

    public WebBridge(@NonNull T component, @NonNull WebViewWrapper webView) {
        this.appContext = component.getAppContext();
        this.componentRef = new WeakReference<>(component);
        this.wrapperRef = new WeakReference<>(webView);
    }

    public T getComponent() {
        return componentRef.get();
    }

    public void postSafely(@NonNull Runnable task) {
        mainHandler.post(() -> {
            T component = componentRef.get();
            if (null != component && !component.isDestroyed() && null != wrapperRef.get()) task.run();
        });
    }

    /** Logs here and, while the web view is there, in the page's console. */
    public void logToJs(String... parts) {
        String message = TextUtils.join("", parts);
        logger.print(LoggerLevel.ERROR, message);
        postSafely(() -> wrapperRef.get().evaluateJavascript(
                new CallbackScript("console.log", message).toCallbackScript(false), null));
    }

    /** A call of a page function with one string argument. */
    public static final class CallbackScript {
        public final String function;
        public final String data;

        public CallbackScript(@NonNull String function, String data) {
            this.function = function;
            this.data = data;
        }

        /** The call as script text, with the "javascript:" prefix loadUrl takes when asked. */
        public String toCallbackScript(boolean withScheme) {
            String arg = null == data ? "" : data.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            return (withScheme ? "javascript:" : "") + function + "('" + arg + "')";
        }
    }
}
