/*
 * Holds one process-wide WebView ValueCallback<String> in a static field that other code sets,
 * reads or clears, along with a singleton instance and a logger tagged with the class name.
 */
package app.link;

import android.webkit.ValueCallback;

import com.prilanor.android.logcat.Logcat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallbackHolder {

    @Nullable
    public static ValueCallback<String> fileCallback;

    /**
     * Replaces any callback already stored; passing null clears the slot.
     */
    public static void setFileCallback(@Nullable ValueCallback<String> callback) {
        fileCallback = callback;
    }

    @NotNull
    public static final CallbackHolder INSTANCE = new CallbackHolder();

    /**
     * INSTANCE must be declared above this field: static fields initialise in text order, and this
     * line calls INSTANCE.getClass(), which would throw a NullPointerException if INSTANCE were
     * still null.
     */
    @NotNull
    public static final Logcat logcat = new Logcat(INSTANCE.getClass().getSimpleName(), null);
}
