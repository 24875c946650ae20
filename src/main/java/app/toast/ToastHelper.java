/*
 * Shows a toast with custom text, layout and gravity. On apps targeting SDK 30 or higher, show
 * posts a ToastShowTask carrying only the text to the shared main handler. Below that it stores
 * the settings on a lazily created singleton and, after a delay, runs dispatch on the main thread,
 * which inflates the layout, shows the toast and schedules dismiss. lastText and lastShownTime let
 * dispatch skip repeats.
 */
package app.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.view.common.ViewUtils;

import ui.ViewInflater;

import java.lang.ref.WeakReference;

import popup.ToastShowTask;
import app.util.AppVersion;

public final class ToastHelper {
    /**
     * Created on the first pre-30 show call and reused after that, so the settings of one call are
     * overwritten by the next.
     */
    public static ToastHelper instance;

    public @LayoutRes
    int layoutRes;
    public int gravity = Gravity.CENTER;
    public String text;
    public String lastText = "";

    public Application application;
    public long lastShownTime;
    public Handler handler = new Handler(Looper.getMainLooper());
    public WeakReference<Toast> toastRef;
    /**
     * A single Runnable instance, so removeCallbacks can cancel a dismiss that was posted earlier.
     */
    public Runnable dismissTask = this::dismiss;

    public static void show(Context context, @LayoutRes int layoutRes, int gravity, String text, int duration, int duration2) {
        if (AppVersion.isTargetSdkAtLeast30(context)) {
            // An Application context is used so the posted task does not hold on to an activity.
            Context appContext = !(context instanceof Application) ? context.getApplicationContext() : context;
            ToastHolder.mainHandler.post(new ToastShowTask(appContext, text));
        } else {
            if (instance == null) {
                instance = new ToastHelper();
                instance.application = (Application) context.getApplicationContext();
            }
            instance.layoutRes = layoutRes;
            instance.gravity = gravity;
            instance.text = text;
            // duration2 is the delay before dispatch, and duration goes to dispatch.
            ToastHelper helper = instance;
            helper.handler.postDelayed(() -> helper.dispatch(duration), duration2);
        }
    }

    /**
     * Shows the toast of the latest show call, after duration hides it again.
     */
    public void dispatch(int duration) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shows only if a custom layout is set and more than 500 ms have passed since the last
        // toast, or the text is non-empty and differs from the last shown text; the same text
        // again with layout 0 is skipped however much time has passed.
        if ((this.layoutRes != 0 && Math.abs(this.lastShownTime - currentTimeMillis) > 500) || (!TextUtils.isEmpty(this.text) && !this.text.equals(this.lastText))) {
            this.dismissTask.run();
            Toast toast = new Toast(this.application);
            int dpToPx = ViewUtils.dpToPx(this.application, 100.0f);
            int gravity = this.gravity;
            // Gravity 0 means bottom (80) raised by 100 dp, center (17) gets no offset, and any
            // other gravity keeps the 100 dp y offset.
            if (gravity == 0) {
                toast.setGravity(80, 0, dpToPx);
            } else {
                if (17 == gravity) {
                    dpToPx = 0;
                }
                toast.setGravity(gravity, 0, dpToPx);
            }
            LayoutInflater inflater = ViewInflater.getInflater(this.application);
            int layoutRes = this.layoutRes;
            View inflate = inflater.inflate(layoutRes == 0 ? com.prilanor.android.view.common.R.layout.view_toast_layout : layoutRes, null, false);
            if (inflate != null) {
                TextView textView = (TextView) inflate.findViewById(com.prilanor.android.view.common.R.id.tv_text);
                if (textView != null) {
                    textView.setText(this.text);
                }
                toast.setView(inflate);
            } else {
                toast.setText(this.text);
            }
            // Duration 1 is LENGTH_LONG; a positive duration argument cancels the toast earlier
            // through dismissTask.
            toast.setDuration(1);
            toast.show();
            // Clearing the pending dismiss keeps an earlier timer from cancelling this new toast.
            this.handler.removeCallbacks(this.dismissTask);
            this.toastRef = new WeakReference<>(toast);
            if (duration > 0) {
                this.handler.postDelayed(this.dismissTask, (long) duration);
            }
            this.lastText = this.text;
            this.lastShownTime = currentTimeMillis;
            return;
        }
    }

    /**
     * Hides the toast on screen.
     */
    public void dismiss() {
        WeakReference<Toast> toastRef = this.toastRef;
        if (toastRef != null) {
            Toast toast = toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
            this.toastRef = null;
        }
    }
}
