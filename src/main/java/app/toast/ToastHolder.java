/*
 * Holds a main-looper Handler shared app-wide, on which ToastHelper posts its toast tasks, plus a
 * slot for the current toast.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToastHolder {
    @NotNull
    public static final ToastHolder INSTANCE = new ToastHolder();
    @NotNull
    public static final Handler mainHandler;
    @Nullable
    public static Toast currentToast;
    
   static {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
