/*
 * Holds the app-wide toast state shared by the toast runnables: the text, an optional custom
 * layout, the gravity, the last text and time shown, and a weak reference to the current toast.
 * getInstance creates the single instance lazily and keeps only the application context.
 */
package com.prilanor.android.common.widget;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ToastManager {
    public static ToastManager instance;
    public Application app;
    /**
     * Cancels the current toast if it is still alive and always clears the reference, so it works
     * even when nothing was shown.
     */
    public Runnable dismissTask = () -> {
        Toast toast = this.toastRef == null ? null : this.toastRef.get();
        if (toast != null) {
            toast.cancel();
        }
        this.toastRef = null;
    };
    @LayoutRes
    public int layoutRes;
    public long lastShownTime;
    public String lastText = "";
    public String text;
    public WeakReference<Toast> toastRef;
    /**
     * Bound to the main looper, so posted dismissals run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 17 is Gravity.CENTER, which the runnables show with no vertical offset.
     */
    public int gravity = 17;

    public static ToastManager getInstance(@NonNull Context context) {
        // Only the first call's context is used. Later calls return the same instance.
        if (instance == null) {
            instance = new ToastManager();
            instance.app = (Application) context.getApplicationContext();
        }
        return instance;
    }
}
