/*
 * Forwards the application's activity lifecycle events to a list of ActivityCallback objects, but
 * only for activities that extend ActivityBase; any other activity is ignored by every handler.
 * The constructor registers the dispatcher with the Application, so events start arriving once it
 * is built. On create, and again on resume, it also runs the one-shot ComponentConsumer bindings
 * that the ListenerRegistry holds for the activity's class. Creation uses
 * registry.visibleListeners and resume uses registry.pendingListeners. On destroy it prunes the
 * ActivityStack while holding that stack's monitor, then tells the callbacks which class went
 * away.
 */
package com.prilanor.android.app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.ArrayList;
import java.util.List;

import app.callback.ComponentConsumer;
import app.callback.ListenerRegistry;

public final class ActivityLifecycleDispatcher extends DefaultInterface.ActivityLifecycleCallback {
    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);
    /**
     * Every handler walks this list with a for-each loop in insertion order. A callback must not
     * add to or remove from it during dispatch, or the loop throws
     * ConcurrentModificationException.
     */
    public final List<ActivityCallback> callbacks = new ArrayList<>();
    public final ActivityStack stack;
    public final Application application;
    public final ListenerRegistry registry = new ListenerRegistry();

    public ActivityLifecycleDispatcher(Application application) {
        this.application = application;
        // From this call on, the Application reports every activity's lifecycle to this object.
        this.application.registerActivityLifecycleCallbacks(this);
        this.stack = new ActivityStack(application);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if(activity instanceof ActivityBase) {
            for(ActivityCallback callback : callbacks) {
                callback.onActivityCreated((ActivityBase) activity, savedInstanceState);
            }
            // A non-null bundle means the activity is being recreated. Restore callbacks fire only
            // then, and only after every callback has seen onActivityCreated.
            if (null != savedInstanceState) {
                for(ActivityCallback callback : callbacks) {
                    callback.onActivityRestore((ActivityBase) activity, savedInstanceState);
                }
            }
            // Consumers are looked up by the activity's exact runtime class and run after all
            // callbacks, so they see an activity the callbacks have already set up.
            final List<ComponentConsumer> bindings = registry.removeListeners(registry.visibleListeners,
                    activity.getClass());
            if(!DataKits.isEmpty(bindings)) {
                for(ComponentConsumer binding : bindings) {
                    binding.accept((ActivityBase) activity);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if(activity instanceof ActivityBase) {
            ActivityBase base = (ActivityBase) activity;
            Class<? extends ActivityBase> cls;
            // Logging and pruning hold the stack's monitor, so they cannot interleave with other
            // code that synchronizes on the same stack.
            synchronized (stack) {
                stack.logger.log(LoggerLevel.ERROR,
                        "remove---> " + base.getClass().getSimpleName() + "; key: " + base.hashKey);
                stack.removeDestroyedActivities();
                // Callbacks receive only the class, not the instance, and they are notified after
                // the lock is released.
                cls = base.getClass();
            }
            for(ActivityCallback callback : callbacks) {
                callback.onActivityDestroyed(cls);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if(activity instanceof ActivityBase) {
            for(ActivityCallback callback : callbacks) {
                callback.onActivityPaused((ActivityBase) activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if(activity instanceof ActivityBase) {
            for(ActivityCallback callback : callbacks) {
                callback.onActivityResumed((ActivityBase) activity);
            }
            // Resume draws from pendingListeners rather than visibleListeners, and these consumers
            // run after the onActivityResumed callbacks.
            List<ComponentConsumer> bindings = registry.removeListeners(registry.pendingListeners,
                    activity.getClass());
            if(!DataKits.isEmpty(bindings)) {
                for(ComponentConsumer binding : bindings) {
                    binding.accept((ActivityBase) activity);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if(activity instanceof ActivityBase) {
            for(ActivityCallback callback : callbacks) {
                callback.onActivityStarted((ActivityBase) activity);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if(activity instanceof ActivityBase) {
            for(ActivityCallback callback : callbacks) {
                callback.onActivityStopped((ActivityBase) activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if (activity instanceof ActivityBase) {
            for (ActivityCallback callback : callbacks) {
                callback.onActivitySaveInstance((ActivityBase) activity, outState);
            }
        }
    }
}
