/*
 * Static navigation entry point backed by one singleton, built from ApplicationBase.getInstance().
 * The singleton owns a lifecycle dispatcher and drives its activity stack, listener registry and
 * callbacks. A launch registers an argument injector and a result listener for the target class,
 * starts the intent through the stack, and returns a future that is cancelled if nothing launched.
 * The constructor installs a lifecycle callback that injects ArgumentKey fields, binds a params
 * listener, and notes when the start page is created. If a page is saved before the start page
 * exists, the app is sent back to the start page.
 */
package com.prilanor.android.app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ComponentConsumer;
import app.callback.FragmentListener;
import app.callback.ListenerRegistry;
import app.callback.ResultAction;
import app.callback.SheetDialogFragment;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

public class AppNavigator {
    
    public final static Logcat logger = new Logcat(AppNavigator.class.getSimpleName(), null);
    /**
     * Built when the class loads, so ApplicationBase.getInstance() must already return the
     * application by the first use of AppNavigator.
     */
    public final static AppNavigator instance = new AppNavigator(ApplicationBase.getInstance());
    
    /**
     * Supplies the first and start page classes. pageClasses must be set before any activity is
     * created and before the page-class getters or popToFirstPage run, since all of them call into
     * it.
     */
    public abstract static class PageClassProvider {
        
        public abstract Class<? extends ActivityBase> getFirstPageClass();
        
        public abstract Class<? extends ActivityBase> getStartPageClass();
    }
    
    /**
     * Marks a field for ComponentUtils.injectArguments. An empty value makes the field's own name
     * the argument key.
     */
    @Target(value = {ElementType.FIELD})
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface ArgumentKey {
        String value() default "";
    }
    
    public final ActivityLifecycleDispatcher host;
    public final Application application;
    public PageClassProvider pageClasses;
    
    /**
     * Set once a start page instance is created and never cleared here.
     */
    public boolean launchPageReady;
    
    public AppNavigator(Application application) {
        this.application = application;
        this.host = new ActivityLifecycleDispatcher(application);
        ActivityCallback.ActivityCallbackAdapter callback = new ActivityCallback.ActivityCallbackAdapter() {
            
            @Override
            public void onActivityPreCreate(@NonNull ActivityBase activity) {
                // The launch arguments are merged by now: fields marked with ArgumentKey get them,
                // and so do the fragments that attach to the activity (theirs, on attach).
                ComponentUtils.injectArguments(activity);
                AppNavigator.bindParams(AppNavigator.this, activity);
            }
            
            @Override
            public void onActivityCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
                // isInstance also counts subclasses of the start page class.
                if (getStartPageClass().isInstance(activity)) {
                    launchPageReady = true;
                }
                // Until the start page has been created, the process is treated as restarted.
                // Dropping the support library's saved fragment keys stops old fragments from
                // being recreated into this state.
                if (!launchPageReady) {
                    logger.print(LoggerLevel.ERROR, "应用由于某种原因意外重启，跳转启动页重新初始化");
                    // 清除已保存的 Fragment 状态
                    if (null != savedInstanceState) {
                        savedInstanceState.remove("android:support:fragments");
                        savedInstanceState.remove("android:support:next_request_index");
                        savedInstanceState.remove("android:support:request_indicies");
                        savedInstanceState.remove("android:support:request_fragment_who");
                    }
                }
            }
            
            @Override
            public void onActivitySaveInstance(@NonNull ActivityBase activity, Bundle outState) {
                if (!launchPageReady) {
                    // 启动页未就绪时，强制退出当前页面，重新跳回启动页
                    Intent intent = new Intent(activity, pageClasses.getStartPageClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // A null component makes the launch start from the application context with
                    // request code 0.
                    startActivityForResult(null, intent, 0, null);
                    activity.die();
                }
                
                // Fields are injected again at save time as well as at pre-create.
                ComponentUtils.injectArguments(activity);
            }
    
            @Override
            public void onActivityRestore(@NonNull ActivityBase activity, Bundle savedInstanceState) {
                AppNavigator.bindParams(AppNavigator.this, activity);
            }
        };
        host.callbacks.add(callback);
    }

    public static void bindParams(AppNavigator completer, ViewComponent component) {
        component.addCallback(component.hashCode() + "_params", new FragmentListener(completer));
    }
    
    /**
     * The pairs go to wrap2Intent, not to launchIntent, so no preload injector is registered. The
     * request code comes from the target class.
     */
    @SafeVarargs
    public static <Ret extends Serializable> ComponentFuture<Ret> startPage(@Nullable ViewComponent component, @NonNull Class<? extends ActivityBase> clazz, @Nullable Bundle options, @NonNull KeyValuePair<String, ? extends Serializable>... arguments) {
        return AppNavigator.startActivityForResult(component, DataKits.wrap2Intent(instance.application, clazz, arguments), getRequestCode(clazz), options);
    }
    
    public static <Ret extends Serializable> ComponentFuture<Ret> startActivityForResult(@Nullable ViewComponent component, @NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        return launchIntent(component, intent, requestCode, options);
    }
    
    /**
     * Registers an argument injector if pairs were given, then launches through the stack. On
     * success it adds a create listener and, for a component caller, an ActivityResultCallback;
     * both share one result box and the future. A failed launch returns a cancelled future.
     * Registry listeners are added with priority 1.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <Ret extends Serializable> ComponentFuture<Ret> launchIntent(@Nullable ViewComponent component, @NonNull Intent intent, int requestCode, @Nullable Bundle options, @NonNull KeyValuePair<String, ? extends Serializable>... arguments) {
        ActivityLifecycleDispatcher dispatcher = instance.host;
        // 为目标页面登记待注入的参数
        if (!DataKits.isEmpty(arguments) && intent.getComponent() != null
                && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            try {
                Class<? extends ViewComponent> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
                if (!ActivityBase.class.isAssignableFrom(clazz)) {
                    throw new RuntimeException("Must be a class extend from the ActivityBase.");
                }
                if (arguments == null) {
                    throw new IllegalArgumentException("Arguments must not be null.");
                }
                ListenerRegistry registry = dispatcher.registry;
                // Raw casts let the generic pair array become the map that dispatchArguments
                // accepts.
                registry.addListener(registry.preLoadListeners, clazz, target -> target.dispatchArguments((Map) KeyValuePair.convert2Map((KeyValuePair[]) arguments)), 1);
            } catch (Exception e) {
                dispatcher.logger.print(LoggerLevel.ERROR, e);
            }
        }
        ComponentFuture.DefaultComponentFuture<Ret> future = new ComponentFuture.DefaultComponentFuture<>();
        boolean launched;
        if (component == null) {
            launched = dispatcher.stack.startActivity(dispatcher.application, intent, options);
        } else {
            launched = dispatcher.stack.startActivityFromComponent(component, intent, requestCode, options);
        }
        if (!launched) {
            future.cancel();
        } else {
            // Shared by the ResultAction listener and ActivityResultCallback, which prefers a
            // non-null boxed value over the returned extra.
            ObjectBox<Serializable> wrap = new ObjectBox<>(null);
            if (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
                try {
                    Class<? extends ViewComponent> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
                    // Held weakly, so the registered listener does not by itself keep the future
                    // reachable.
                    WeakReference<ComponentFuture.DefaultComponentFuture<Ret>> reference = new WeakReference<>(future);
                    ListenerRegistry registry = dispatcher.registry;
                    registry.addListener(registry.createListeners, clazz, new ResultAction(dispatcher, reference, wrap), 1);
                } catch (Exception e) {
                    dispatcher.logger.print(LoggerLevel.ERROR, e);
                }
            }
            // A launch from the application has no component to receive onActivityResult, so no
            // ActivityResultCallback is added.
            if (component != null) {
                component.addCallback(new ActivityResultCallback(dispatcher, requestCode, wrap, future));
            }
        }
        return (ComponentFuture<Ret>) future.future();
    }
    
    /**
     * Installs a fresh completion on the sheet and warns if the previous one is still pending. An
     * empty tag falls back to the sheet's hash code. Any queued show task is cancelled before the
     * new one is posted.
     */
    public static <Ret extends Serializable> Future<Ret> showWithFuture(@NonNull ViewComponent component, @NonNull SheetDialogFragment sheet, @Nullable String tagOr, @Nullable Map<String, Serializable> arguments) {
        if (null != arguments) {
            sheet.putArguments(arguments);
        }
        Future.Complete<Ret> complete = new Future.Complete<>();
        Future.VComplete previous = sheet.completion;
        if (previous != null && !previous.future().isCompleted()) {
            sheet.logger.print(LoggerLevel.WARN, "注意！可能覆盖其他逻辑的结果回传");
        }
        sheet.completion = (Future.Complete) complete;
        sheet.logger.print(LoggerLevel.ERROR, "show");
        sheet.component = component;
        sheet.tag = TextUtils.isEmpty(tagOr) ? String.valueOf(sheet.hashCode()) : tagOr;
        sheet.getHandler().cancelAction(sheet.showTask);
        sheet.getHandler().post(sheet.showTask);
        return complete.future();
    }
    
    public static ActivityBase getTopActivity() {
        return instance.host.stack.getTopActivity();
    }
    
    /**
     * Walks keys from top to bottom and returns the first activity that is visible to the user. If
     * none is visible it falls back to the top activity, which is null for an empty stack.
     */
    @Nullable
    public static ActivityBase getVisibleActivity() {
        ActivityStack stack = instance.host.stack;
        synchronized (stack) {
            ActivityBase topActivity = null;
            if (stack.getActivityCount() > 0) {
                for (int i = stack.activityKeys.size(); --i >= 0; ) {
                    int key = stack.activityKeys.get(i);
                    ActivityBase activity = stack.activities.get(key);
                    if (activity != null) {
                        if (activity.isVisibleToUser()) {
                            topActivity = activity;
                            break;
                        }
                    }
                }
            }
            if (null == topActivity) {
                topActivity = stack.getTopActivity();
            }
            return topActivity;
        }
    }
    
    /**
     * Takes the class hash modulo 1000, so the result lies in -999..999. Example: hash 123456789
     * gives 789, and a negative hash gives a negative code. Different classes may share a code,
     * and a null class gives 0.
     */
    public static int getRequestCode(Class<? extends ViewComponent> requester) {
        return requester == null ? 0 : requester.hashCode() % 1000;
    }

    /**
     * Adds to pendingListeners, not to the preload or create lists that launchIntent uses.
     */
    public static <Component extends ViewComponent> void  registerListener(@NonNull Class<? extends ViewComponent> clazz, @NonNull ComponentConsumer<Component> consumer, @IntRange(from = 1) int priority) {
        instance.host.registry.addListener(instance.host.registry.pendingListeners, clazz, consumer, priority);
    }
    
    /**
     * If the first page is running, finishes everything above it top-down and keeps it. Otherwise
     * it starts the first page from the application and returns whether that launch was not
     * cancelled.
     */
    public static boolean popToFirstPage() {
        Class<? extends ActivityBase> firstPage = getFirstPageClass();
        return isActivityRunning(firstPage) ? instance.host.stack.finishActivitiesUntil(firstPage
                , true, false, false) : !startPage(null, firstPage, null).isCancelled();
    }
    
    /**
     * Keeps every instance of exactly _class and finishes the other classes. Returns true if
     * anything was finished.
     */
    public static boolean finishAllExcept(Class<? extends ActivityBase> _class) {
        ActivityStack stack = instance.host.stack;
        boolean finished;
        synchronized (stack) {
            stack.removeDestroyedActivities();
            Vector<Class<? extends ActivityBase>> removes = new Vector<>();
            for (Class<? extends ActivityBase> clazz : stack.getActivityClasses()) {
                if (clazz.equals(_class)) continue;
                removes.add(clazz);
            }
            finished = stack.finishActivities(removes.toArray(new Class[0]));
        }
        return finished;
    }
    
    public static int getActivityCount() {
        return instance.host.stack.getActivityCount();
    }
    
    /**
     * Uses isInstance, so subclasses count, unlike finishActivities, which compares exact classes.
     */
    public static boolean isActivityRunning(Class<? extends ActivityBase> _class) {
        ActivityStack stack = instance.host.stack;
        synchronized (stack) {
            stack.removeDestroyedActivities();
            for (ActivityBase activity : stack.activities.values()) {
                if (_class.isInstance(activity) && !activity.isFinishing() && !activity.isDestroyed()) {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Returns a new list in push order, bottom first, so later stack changes do not show up in it.
     */
    public static List<ActivityBase> getActivities() {
        ActivityStack stack = instance.host.stack;
        ArrayList<ActivityBase> activities;
        synchronized (stack) {
            stack.removeDestroyedActivities();
            activities = new ArrayList<>();
            ListIterator<Integer> iterator = stack.activityKeys.listIterator();
            while (iterator.hasNext()) {
                ActivityBase activity = stack.activities.get(iterator.next());
                if (activity != null) {
                    activities.add(activity);
                }
            }
        }
        return activities;
    }
    
    /**
     * Throws NullPointerException if pageClasses was never set.
     */
    public static Class<? extends ActivityBase> getFirstPageClass() {
        return instance.pageClasses.getFirstPageClass();
    }
    
    public static Class<? extends ActivityBase> getStartPageClass() {
        return instance.pageClasses.getStartPageClass();
    }
}
