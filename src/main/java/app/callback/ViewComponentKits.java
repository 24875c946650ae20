/*
 * Static helpers that act on a ViewComponent: resource lookups through its app context, page and
 * intent navigation through AppNavigator, searching the component tree, and scheduling runnables
 * according to the component's state. The posting helpers choose between running now, posting to
 * the component's handler or view, or queueing until the component is prepared or visible, based
 * on isAvailable, isPrepared and isVisibleToUser. The task helpers load arguments into a
 * BaseDialog and return the Future of its requested result.
 */
package app.callback;

import android.content.Context;
import android.widget.Toast;
import android.os.Handler;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.util.AppProcess;

import java.util.HashSet;
import java.util.Map;

/**
 * <pre>
 *     desc   : Activity扩展功能帮助类
 * </pre>
 */
public final class ViewComponentKits {
    public static void showForceLoading(ViewComponent component, int resId) {
        String message = component.getAppContext().getResources().getString(resId);
        component.getTheActivity().showForceLoading(message);
    }

    public static void showToast(ViewComponent component, String message) {
        // A text toast posted to the main thread, as the app's toast helper shows it on targets
        // from API 30 on (app/toast/ToastHelper, which builds on classes that are not in the build).
        final Context context = component.getAppContext();
        // The context is captured before posting, so callers on any thread can use this; the
        // lambda runs later on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void postWhenVisible(ViewComponent component, Runnable runnable) {
        component.postVisible(runnable);
    }

    public static void addCallback(ViewComponent component, ComponentLifecycle lifecycle) {
        component.addCallback(lifecycle, lifecycle);
    }

    public static ComponentFuture startIntent(ViewComponent component, Intent intent, Bundle args) {
        Logcat _log = AppNavigator.logger;
        Class<? extends ActivityBase> clazz = null;
        // The target class is resolved only for an explicit intent with a class name; an implicit
        // intent, or a name that fails to load or is not an ActivityBase subclass, leaves clazz
        // null and still launches, with the request code from getRequestCode(null).
        if (null != intent.getComponent() && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            try {
                clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(ActivityBase.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AppNavigator.launchIntent(component, intent, AppNavigator.getRequestCode(clazz), args);
    }

    public static ComponentFuture startActivity(ViewComponent component, Class<?> clazz, Bundle args) {
        // asSubclass throws ClassCastException when clazz does not extend ActivityBase, before any
        // navigation happens.
        return AppNavigator.startPage(component, clazz.asSubclass(ActivityBase.class), args);
    }

    public static ComponentFuture startActivityWithPairs(ViewComponent component, Class<?> clazz, Bundle options, KeyValuePair... pairs) {
        Logcat _log = AppNavigator.logger;
        // The intent is built on the navigator's application context rather than the caller's, and
        // the request code needs clazz as a ViewComponent subclass, so asSubclass throws for any
        // other class.
        Intent intent = new Intent(AppNavigator.instance.application, clazz);
        return AppNavigator.launchIntent(component, intent, AppNavigator.getRequestCode(clazz.asSubclass(ViewComponent.class)), options, pairs);
    }

    public static ViewComponent findComponent(ViewComponent component, Class<?> type, boolean scanParent) {
        // The component itself counts as a match, and a component that is not attached yields null
        // without searching.
        if (type.isInstance(component)) {
            return component;
        }
        if (!component.isAttached()) {
            return null;
        }
        HashSet<Object> scanned = new HashSet<>();
        // 子查
        @SuppressWarnings("unchecked")
        Class<? extends ViewComponent> componentType = (Class<? extends ViewComponent>) type;
        ViewComponent sub = ComponentUtils.findChildComponent(scanned, component, componentType);
        // Parents are searched only when asked and when no child matched, so a child match always
        // wins over a parent.
        if (scanParent && null == sub) {
            return ComponentUtils.findParentComponent(scanned, component, componentType);
        }
        return sub;
    }

    /**
     * @param color {@link androidx.annotation.ColorRes int}.
     */
    @ColorInt
    public static int getColor(ViewComponent component, int color) {
        return ResourcesCompat.getColor(component.getAppContext().getResources(), color, null);
    }

    @DoNotStrip
    public static Context getApplicationContext(ViewComponent component) {
        // The component argument is ignored; the result is always the application singleton.
        return ApplicationBase.getInstance();
    }

    /**
     * @param drawable {@link androidx.annotation.DrawableRes int}.
     */
    public static Drawable getDrawable(ViewComponent component, int drawable) {
        return ResourcesCompat.getDrawable(component.getAppContext().getResources(), drawable, null);
    }

    public static String getString(ViewComponent component, int str) {
        return component.getAppContext().getResources().getString(str);
    }

    public static String getFormattedString(ViewComponent component, int str, Object... args) {
        // args fill the format placeholders of the string resource, as with String.format.
        return component.getAppContext().getResources().getString(str, args);
    }

    public static ViewComponent getParentComponent(ViewComponent component) {
        return ComponentUtils.findModuleComponent(component);
    }

    public static Window getWindow(ViewComponent component) {
        return component.getTheActivity().getWindow();
    }

    public static boolean isFragmentComponent(ViewComponent component) {
        return component instanceof Fragment;
    }

    public static boolean isActivityComponent(ViewComponent component) {
        return !component.isFragment();
    }

    public static void postSafely(ViewComponent component, Runnable runnable) {
        // An available component posts through its handler; otherwise the runnable waits in the
        // prepared queue, so it never runs inline, even on the main thread.
        if (component.isAvailable()) {
            component.getHandler().post(runnable);
        } else {
            component.postPrepared(runnable);
        }
    }

    public static void postOnAnimation(ViewComponent component, Runnable runnable, long delayMillis) {
        // Without a view the runnable is dropped without notice, not queued.
        if (null != component.getView()) {
            component.getView().postOnAnimationDelayed(runnable, delayMillis);
        }
    }

    public static void postSafelyDelayed(ViewComponent component, Runnable runnable, int duration) {
        if (component.isAvailable()) {
            component.getHandler().postDelayed(runnable, duration);
        } else {
            component.postPreparedDelay(runnable, duration);
        }
    }

    public static void postWhenPrepared(ViewComponent component, Runnable runnable) {
        // A prepared component runs the action through postUI; an unprepared one waits for
        // visibility, unlike postSafely, which waits for preparation.
        if (component.isPrepared()) {
            component.postUI(runnable);
        } else {
            component.postVisible(runnable);
        }
    }

    public static void postWhenPreparedDelay(ViewComponent component, Runnable runnable, int duration) {
        if (component.isPrepared()) {
            component.postDelay(runnable, duration);
        } else {
            component.postVisibleDelay(runnable, duration);
        }
    }

    public static void runSafelyOnUi(ViewComponent component, Runnable runnable) {
        if (component.isAvailable()) {
            Logcat _log = AppProcess.logger;
            // On the main thread an available component runs the action inline and synchronously;
            // from another thread it is posted to the handler.
            boolean onMainThread = (Looper.myLooper() == Looper.getMainLooper());
            if (onMainThread) {
                runnable.run();
            } else {
                component.getHandler().post(runnable);
            }
        } else {
            component.postPrepared(runnable);
        }
    }

    public static void postToView(ViewComponent component, Runnable runnable) {
        if (null != component.getView()) {
            component.getView().post(runnable);
        }
    }

    /**
      * 不可见状态下，将不更新。之后恢复可见后再进行刷新
      *
      * @param component 组件对象
      * @param runnable 更新UI的操作
      */
    public static void postOrQueue(ViewComponent component, Runnable runnable) {
        if (component.isVisibleToUser()) {
            // A visible component posts now; otherwise a new PendingAction wrapping the runnable
            // is appended to the handler's pendingActions on every call.
            component.postUI(runnable);
        } else {
            component.getHandler().pendingActions.add(new ComponentHandler.PendingAction(runnable));
        }
    }

    /**
      * 不可见状态下，将不更新。之后恢复可见后再进行刷新
      *
      * @param component 组件对象
      * @param runnable 更新UI的操作
      */
    public static void postOrQueueDelayed(ViewComponent component, Runnable runnable, int delay) {
        if (component.isVisibleToUser()) {
            component.postDelay(runnable, delay);
        } else {
            component.getHandler().pendingActions.add(new ComponentHandler.PendingAction(runnable, delay));
        }
    }

    public static void removeCallbacks(ViewComponent component, Runnable runnable) {
        // Both queues are cleared because the helpers above post to either the handler or the
        // view, so one runnable may sit in both.
        component.getHandler().removeCallbacks(runnable);
        if (null != component.getView()) {
            component.getView().removeCallbacks(runnable);
        }
    }

    public static Future executeTask(ViewComponent component, BaseDialog task, Map nullableArgs) {
        Logcat _log = AppNavigator.logger;
        if (null != nullableArgs) {
            // The arguments are merged before requestResult is called; a null map leaves the
            // task's arguments as they are.
            task.arguments.putAllArguments(nullableArgs);
        }
        return task.requestResult();
    }

    /**
     * 执行页面类
     */
    public static Future newTaskFuture(ViewComponent component, Class clazz, Map nullableArgs) {
        Logcat _log = AppNavigator.logger;
        Future.VComplete complete = new Future.Complete<>();

        BaseDialog taskComponent;
        try {
            // The task is built by reflection with the calling component passed as a ViewComponent
            // constructor argument, so clazz must be a BaseDialog with such a constructor.
            taskComponent = (BaseDialog) ReflectType.fromClass(clazz).newInstance(
                    new KeyValuePair<>(ViewComponent.class, component));
        } catch (Exception e) {
            // A construction failure, including a class that is not a BaseDialog, is logged and
            // reported through the returned future instead of thrown.
            _log.print(LoggerLevel.ERROR, e);
            // 初始化异常
            complete.onException(e);
            return complete.future();
        }
        if (null != nullableArgs) {
            taskComponent.arguments.putAllArguments(nullableArgs);
        }
        // The outer future follows the task's own result future, so callers get one Future on
        // every path.
        complete.watch(taskComponent.requestResult());
        return complete.future();
    }

    public static void postWhenVisibleDefault(ViewComponent component, Runnable runnable) {
        postWhenVisible(component, runnable);
    }
}
