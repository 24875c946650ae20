/*
 * Static helpers for common Android chores: reading a manifest meta-data value, checking the
 * debuggable flag, copying text to the clipboard, vibrating and building an Intent whose extras
 * come from key-value pairs. The keyboard helpers share one test, isKeyboardShown, which compares
 * the screen height with the window's visible frame. showKeyboard and showKeyboardDelayed consult
 * it so they never act on a keyboard that is already open, and the delayed variant posts through
 * the shared main-thread handler. Several helpers catch and print failures instead of throwing,
 * and return an empty or default result.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;

public final class AndroidKits {

    /**
     * Logger tagged with the class's simple name; vibrate reports its failures through it.
     */
    public static final Logcat logger = new Logcat(AndroidKits.class.getSimpleName(), null);
    /**
     * Bound to the main looper, so runnables posted here, as by showKeyboardDelayed, run on the UI
     * thread whatever thread the caller is on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getMetaData(@NonNull Context context, @NonNull String key) {
        String ret = ""; // value
        try {
            // Looks up the application's own ApplicationInfo with GET_META_DATA, which is needed
            // for metaData to be filled in at all.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the key is absent. The empty string is kept when the package
            // lookup fails or the application has no meta-data bundle.
            if (ai.metaData != null) {
                ret = ai.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(@NonNull Context context, @NonNull View effectiveView) {
        // Returns quietly when there is no context to reach the input method service through.
        if (null == context || null == context.getApplicationContext()) {
            return;
        }

        try {
            InputMethodManager manager = ((InputMethodManager) context.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager == null) {
                return;
            }
            // The view only supplies its window token, so it does not need to hold focus.
            manager.hideSoftInputFromWindow(effectiveView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app是否处于debug状态
     */
    public static boolean isDebuggable(@NonNull Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // True only when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return info != null && ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 键盘是否被显示
     */
    public static boolean isKeyboardShown(@NonNull View context) {
        // The screen size comes from the view's own context, and the comparison below is in
        // pixels.
        Size2D screenSize = DeviceUtils.getScreenSize(context.getContext());

        Rect r = new Rect();

        //获取activity界面根view的高度
        int rootHeight = context.getRootView().getMeasuredHeight();
        // 获取可见区域
        context.getRootView().getWindowVisibleDisplayFrame(r);

        // 显示内容的高度
        int displayHeight = r.height();

        // 界面高度 > 视图显示高度
        // 6.0及以上从顶部开始计算可见高度
        if (rootHeight > displayHeight && AppVersion.isAtLeastAndroid6()) {
            // With top at 0, r.height() becomes the visible frame's bottom edge, so a bar above
            // the content no longer adds to the difference.
            r.top = 0;
        }

        // Example: a 2000 px screen with a visible frame ending at 1200 gives 2000 - 1200 = 800,
        // above the 200 px threshold, so the keyboard counts as shown; a frame ending at 1900
        // gives 100 and counts as hidden.
        int heightDiff = screenSize.getHeight() - r.height();
        return heightDiff > 200;
    }

    /**
     * 拷贝到剪贴板
     */
    public static boolean copyToClipboard(Context context, final String content) {
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (myClipboard != null) {
            // The clip gets no label; content becomes its single plain-text item.
            ClipData myClip = ClipData.newPlainText(null, content);
            myClipboard.setPrimaryClip(myClip);
            // Reports whether any clip is present after the write, not whether it matches content;
            // the result is false only when there is no clipboard service.
            return myClipboard.hasPrimaryClip();
        }
        return false;
    }

    /**
     * 显示键盘
     * 定时
     */
    public static void showKeyboardDelayed(@NonNull Context context, @NonNull View view) {
        if (((InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            try {
                // Runs on the main thread 200 ms later. It is only posted when the input method
                // service exists, and skipped when the keyboard is already shown, since
                // toggleSoftInput would otherwise close it.
                mainHandler.postDelayed(() -> {
                    if (!isKeyboardShown(view)) {
                        view.requestFocus();
                        // The service is looked up again inside the runnable because it runs 200
                        // ms later; the show flags are 0 and the hide flags HIDE_NOT_ALWAYS.
                        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (null != imm) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(@NonNull Context context, @NonNull View view) {
        InputMethodManager manager = (
                (InputMethodManager) context.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager == null) {
            return;
        }
        try {
            // Shows only when the keyboard is not already up and the view actually takes focus; a
            // view that refuses focus gets no keyboard.
            if (!isKeyboardShown(view)) {
                if(view.requestFocus()){
                    manager.showSoftInput(view, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动
     *
     * @param milliseconds 毫秒
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(@NonNull Context context, int milliseconds) {
        Vibrator vibrator = null; //震动
        // The lint check for the vibrate permission is suppressed above, so a missing permission
        // surfaces at run time as an exception, which the catch below logs at ERROR instead of
        // throwing.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            try {
                vibrator.vibrate(milliseconds);
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            }
        }
    }

    @SafeVarargs
    public static Intent createIntent(@NonNull String action, KeyValuePair<String, Serializable>... params) {
        // Each pair becomes one extra on an Intent with the given action, and each element must be
        // non-null. A null array gives an action-only Intent, and a repeated key keeps the later
        // value because extras are stored by key.
        Intent intent = new Intent(action);
        if (params != null) {
            for (KeyValuePair<String, Serializable> param : params) {
                intent.putExtra(param.key, param.value);
            }
        }
        return intent;
    }
}
