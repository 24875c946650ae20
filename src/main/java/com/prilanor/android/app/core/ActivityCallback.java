/*
 * Declares the lifecycle events that app screens report to listeners, one method per step from
 * before creation through saving, restoring and destruction. A nested adapter gives every event an
 * empty body, so a listener overrides only the events it needs. Most events pass the live
 * activity; onActivityDispatch passes only a class.
 */
package com.prilanor.android.app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lifecycle events of the app's {@link ActivityBase} screens, as {@link ActivityLifecycleDispatcher}
 * and the activities themselves report them.
 */
public interface ActivityCallback {

    void onActivityPreCreate(@NonNull ActivityBase activity);

    /**
     * savedInstanceState is nullable, so an implementation must check it before reading saved
     * values.
     */
    void onActivityCreate(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState);

    void onActivityCreated(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState);

    void onActivityStarted(@NonNull ActivityBase activity);

    void onActivityResumed(@NonNull ActivityBase activity);

    void onActivityPaused(@NonNull ActivityBase activity);

    void onActivityStopped(@NonNull ActivityBase activity);

    /**
     * outState is nullable here too, so writing to it needs a null check first.
     */
    void onActivitySaveInstance(@NonNull ActivityBase activity, @Nullable Bundle outState);

    /**
     * Gets the same nullable bundle as creation, so the same null check applies.
     */
    void onActivityRestore(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState);

    /**
     * Takes a class rather than an instance, so an implementation has no activity to touch for
     * this event.
     */
    void onActivityDispatch(@NonNull Class<? extends ActivityBase> activityClass);

    /**
     * Destroy callbacks receive only the class, because the activity is being torn down.
     */
    void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass);

    /**
     * Does nothing for every event; override the ones needed.
     */
    abstract class ActivityCallbackAdapter implements ActivityCallback {
        /**
         * Each override is empty, so a subclass that overrides one event loses nothing by not
         * calling super.
         */
        @Override
        public void onActivityPreCreate(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityCreate(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityCreated(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityResumed(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityPaused(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityStopped(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivitySaveInstance(@NonNull ActivityBase activity, @Nullable Bundle outState) {
        }

        @Override
        public void onActivityRestore(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDispatch(@NonNull Class<? extends ActivityBase> activityClass) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass) {
        }
    }
}
