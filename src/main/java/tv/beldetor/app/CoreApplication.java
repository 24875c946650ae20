/*
 * Hooks the ApplicationBase lifecycle and setup stages and hands each one to AppInitializer. It
 * keeps a static singleton, which is set in onPreLoadContext, and an app-wide ViewModelStore,
 * which is created in onCreate. Caught exceptions are logged and then reported through
 * statisticsAPI, and that service is destroyed in onExit. runAfter gives a consumer the first live
 * activity of a requested type, or registers the consumer as pending when no such activity exists.
 * runInMainThread runs work on the main looper, either at once or by posting it.
 */
package tv.beldetor.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.ViewModelStore;

import com.prilanor.android.annotation.AnyProcess;
import com.prilanor.android.annotation.MainProcess;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ActivityStack;
import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Provider;
import com.prilanor.android.componentization.Service;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import app.callback.ComponentConsumer;
import app.callback.ListenerRegistry;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.runner.HandlerThreads;

import org.jetbrains.annotations.NotNull;

@Service
public class CoreApplication extends ApplicationBase implements ApplicationAPI {

    /**
     * Starts as StatisticsService.INSTANCE. It receives error reports from onExceptionCatch and is
     * destroyed in onExit.
     */
    @AutoWired
    private transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    /**
     * Only assigned in onCreate, so getViewModelStore returns null if it is called before that.
     */
    private ViewModelStore appViewModelStore;

    /**
     * Written only in onPreLoadContext. Until that hook runs, getInstance and getApplication both
     * return null.
     */
    private static CoreApplication singleton;

    @Provider
    public static CoreApplication getInstance() {
        return singleton;
    }

    @MainProcess
    @Override
    public void asyncSetup(boolean isInMainProcess) throws Exception {
        super.asyncSetup(isInMainProcess);

        // 加载初始化子任务
        AppInitializer.asyncSetup(isInMainProcess);
    }

    @Override
    public @NotNull Application getApplication() {
        return singleton;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new store is created on each onCreate call and replaces any earlier one.
        appViewModelStore = new ViewModelStore();
    }

    @MainProcess
    @Override
    public void onExceptionCatch(Throwable throwable) {
        // Logs at ERROR level before the error is posted, so the log entry exists even if posting
        // fails.
        LOGCAT.print(LoggerLevel.ERROR, throwable);

        // 首先将错误发送数据统计
        statisticsAPI.postError(null, throwable);
    }

    /** 释放应用时执行 */
    @WorkerThread
    @Override
    public void onExit() {
        statisticsAPI.destroy();
    }

    @Override
    public void onPostLoadContext() {
        super.onPostLoadContext();
        // 应用初始化操作
        AppInitializer.init();
    }

    @Override
    public void onPreLoadContext() {
        super.onPreLoadContext();
        // This is the only place the singleton is set, and it happens after the base class
        // pre-load work.
        singleton = this;
    }

    @MainProcess
    @Override
    public boolean onExceptionThrown(final Thread thread, final Throwable throwable) {
        // Always returns false and does no handling of its own.
        return false;
    }

    @Override
    public <Component extends ActivityBase> void runAfter(
            @NotNull Class<? extends ActivityBase> clazz,
            @NotNull ComponentConsumer<Component> consumer) {
        AppActivityLifecycle lifecycle = AppActivityLifecycle.INSTANCE;
        ActivityStack activityStack = AppNavigator.instance.host.stack;
        ArrayList<ActivityBase> matched;
        // Removing destroyed activities and scanning the map happen under the stack's lock, so
        // both steps see the same contents. Matches are copied into a list so the consumer runs
        // after the lock is released.
        synchronized (activityStack) {
            // Destroyed activities are removed first, so a finished instance can never be handed
            // to the consumer.
            activityStack.removeDestroyedActivities();
            matched = new ArrayList<>();
            for (ActivityBase activity : activityStack.activities.values()) {
                // isInstance also matches subclasses of clazz, not only exact instances of it.
                if (clazz.isInstance(activity)) {
                    matched.add(activity);
                }
            }
        }
        // Deliver to a running activity of the requested type, otherwise wait for one
        if (!matched.isEmpty()) {
            ((ComponentConsumer) consumer).accept((ViewComponent) CollectionsKt.first(matched));
        } else {
            ListenerRegistry registry = AppNavigator.instance.host.registry;
            // The consumer is stored in the pending listeners under the requested class and stays
            // there until the registry acts on it.
            registry.addListener(registry.pendingListeners, clazz, consumer, 2);
        }
    }

    @Override
    public void runInMainThread(@NotNull Runnable runnable) {
        Looper mainLooper = getApplicationContext().getMainLooper();
        Logcat logcat = HandlerThreads.logger;
        // If the caller is already on the main looper, the runnable runs synchronously. From any
        // other thread it is posted, and this method returns before it runs.
        if (mainLooper == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(mainLooper).post(runnable);
        }
    }

    @AnyProcess
    @Override
    public void setup(boolean isInMainProcess) throws Exception {
        super.setup(isInMainProcess);
        
        // 加载初始化子任务
        AppInitializer.setup(isInMainProcess);
    }

    @MainThread
    @MainProcess
    @Override
    public void syncSetup(boolean isInMainProcess) throws Exception {
        super.syncSetup(isInMainProcess);

        // 加载初始化子任务
        AppInitializer.syncSetup(isInMainProcess);
    }
}
