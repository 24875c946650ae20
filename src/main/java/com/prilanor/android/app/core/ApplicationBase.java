package com.prilanor.android.app.core;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.CallSuper;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.callback.ApplicationTask;
import app.runner.HandlerThreads;
import app.util.AppProcess;

/**
 * Base of the app's Application: it keeps the instance, starts the navigator and runs the setup
 * phases in order. setup runs in every process, syncSetup on the main thread of the main process,
 * asyncSetup on a worker thread of the main process. An uncaught exception goes to
 * onExceptionThrown first; unless that handles it, onExceptionCatch sees it before the default
 * handler.
 */
public abstract class ApplicationBase extends Application {

    public static final Logcat LOGCAT = new Logcat(ApplicationBase.class.getSimpleName(), null);

    private static ApplicationBase instance;
    private static long startTime;

    private ApplicationTask asyncTask;
    private volatile boolean exited;

    public static ApplicationBase getInstance() {
        return instance;
    }

    /**
     * Milliseconds since the application was attached.
     */
    public static long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static void invokeAttachTask(ApplicationBase application) {
        application.onPostLoadContext();
    }

    public static void invokeAsyncInitTask(ApplicationBase application) {
        try {
            application.asyncSetup(true);
        } catch (Exception e) {
            application.onExceptionCatch(e);
        }
    }

    public static void invokeExitTask(ApplicationBase application) {
        application.onExit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        startTime = SystemClock.elapsedRealtime();
        instance = this;
        onPreLoadContext();
        super.attachBaseContext(base);
        new ApplicationTask(this, 0).run();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (onExceptionThrown(thread, throwable)) return;
            onExceptionCatch(throwable);
            if (null != previous) previous.uncaughtException(thread, throwable);
        });
        // The navigator registers its activity callbacks when first touched.
        AppNavigator navigator = AppNavigator.instance;
        boolean mainProcess = AppProcess.isMainProcess(this);
        try {
            setup(mainProcess);
            if (mainProcess) {
                syncSetup(true);
                asyncTask = new ApplicationTask(this, 1);
                HandlerThreads.runInThread("app-async-setup", asyncTask);
            }
        } catch (Exception e) {
            onExceptionCatch(e);
        }
        LOGCAT.print(LoggerLevel.DEBUG, "onCreate: " + navigator.application);
    }

    @CallSuper
    public void onPreLoadContext() {
    }

    @CallSuper
    public void onPostLoadContext() {
    }

    @CallSuper
    public void setup(boolean isInMainProcess) throws Exception {
    }

    @CallSuper
    public void syncSetup(boolean isInMainProcess) throws Exception {
    }

    @CallSuper
    public void asyncSetup(boolean isInMainProcess) throws Exception {
    }

    /**
     * @return true when the exception is handled and the default handling is skipped.
     */
    public boolean onExceptionThrown(Thread thread, Throwable throwable) {
        return false;
    }

    public void onExceptionCatch(Throwable throwable) {
        LOGCAT.print(LoggerLevel.ERROR, throwable);
    }

    public void onExit() {
    }

    public boolean isExited() {
        return exited;
    }

    /**
     * Finishes every screen and runs onExit on a worker thread; afterwards isExited is true.
     */
    public void exit() {
        exited = true;
        AppNavigator.finishAllExcept(null);
        HandlerThreads.runInThread("app-exit", new ApplicationTask(this, 2));
    }
}
