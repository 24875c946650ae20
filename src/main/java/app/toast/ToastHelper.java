package app.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.prilanor.android.common.widget.DispatchRunnable;
import com.prilanor.android.module.create.widget.TaskRunnable;

import java.lang.ref.WeakReference;

import popup.ToastShowTask;
import app.util.AppVersion;

public final class ToastHelper {
    public static ToastHelper instance;

    public @LayoutRes
    int layoutRes;
    public int gravity = Gravity.CENTER;
    public String text;
    public String fallbackText = "";

    public Application application;
    public long shownAtMillis;
    public Handler handler = new Handler(Looper.getMainLooper());
    public WeakReference<Toast> toastRef;
    public Runnable dismissTask = new TaskRunnable(this);

    /**
     * Shows a toast on the main thread. Apps targeting API 30 or later post a ToastShowTask with
     * text only, so layoutRes, gravity and both durations are ignored there.
     */
    public static void show(Context context, @LayoutRes int layoutRes, int gravity, String text, int duration, int duration2) {
        if (AppVersion.isTargetSdkAtLeast30(context)) {
            // Any non-Application context is swapped for its application context, so the posted
            // task never holds the caller.
            Context appContext = !(context instanceof Application) ? context.getApplicationContext() : context;
            ToastHolder.mainHandler.post(new ToastShowTask(appContext, text));
        } else {
            // One shared helper is created lazily. Each later call overwrites its layout, gravity
            // and text, so the most recent call's values are what get dispatched.
            if (instance == null) {
                instance = new ToastHelper();
                instance.application = (Application) context.getApplicationContext();
            }
            instance.layoutRes = layoutRes;
            instance.gravity = gravity;
            instance.text = text;
            // duration2 is the delay before dispatch, and duration goes to the DispatchRunnable.
            instance.handler.postDelayed(new DispatchRunnable(instance, duration), duration2);
        }
    }
}
