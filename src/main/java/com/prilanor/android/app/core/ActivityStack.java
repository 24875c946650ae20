/*
 * Tracks live activities by integer key: a map from key to activity, plus a stack of keys in push
 * order whose top counts as the top activity. Most queries first call removeDestroyedActivities,
 * so finishing or destroyed entries are dropped from both structures before anything is read. Map
 * and stack work is synchronized on this instance. Launches go through the shared launcher under
 * the launcher's own lock and pass along the current launch listener. Finishing by class first
 * collects matching keys, then finishes and removes each one.
 */
package com.prilanor.android.app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public final class ActivityStack {
    
    public final Application application;
    public final Logcat logger;
    
    public final ActivityLauncher launcher;
    /**
     * Read at each launch call, so replacing it affects only later launches.
     */
    public ActivityLauncher.LaunchCallback launchListener;
    
    public final Map<Integer, ActivityBase> activities;
    /**
     * Keys in push order, last pushed on top. pushActivity can push a key that is already present,
     * so one key may appear twice.
     */
    public final Stack<Integer> activityKeys;
    
    public ActivityStack(Application application) {
        this.logger = new Logcat(getClass().getSimpleName(), null);
        this.launcher = new ActivityLauncher();
        this.application = application;
        this.activities = new HashMap<>();
        this.activityKeys = new Stack<>();
    }
    
    /**
     * Matches only an activity's exact class, so subclasses of a listed type are kept. Keys are
     * gathered first and finished afterwards, so the map is not changed while its key set is being
     * iterated. Example: types {A} with A at keys 3 and 7 finishes and removes both, then returns
     * true.
     */
    @SafeVarargs
    public final synchronized boolean finishActivities(@NonNull Class<? extends ActivityBase>... activityTypes) {
        Iterator<Integer> activitiesIterator = activities.keySet().iterator();
        HashSet<Integer> removedKeys = new HashSet<>();
        while (activitiesIterator.hasNext()) {
            Integer key = activitiesIterator.next();
            ActivityBase activity = activities.get(key);
            for (Class<? extends ActivityBase> activityType : activityTypes) {
                if (activity == null) continue;
                if (activityType.equals(activity.getClass())) {
                    removedKeys.add(key);
                }
            }
        }
        for (Integer key : removedKeys) {
            finishActivity(key);
            removeActivity(key);
        }
        return removedKeys.size() > 0;
    }
    
    /**
     * Returns the finished activity's class. For an unknown key it only drops that key from the
     * stack and returns ActivityBase.class as a marker. A known key stays registered, so callers
     * pair this with removeActivity. Activities already finishing or destroyed are not finished
     * again.
     */
    public final synchronized Class<? extends ActivityBase> finishActivity(int key) {
        ActivityBase activity = activities.get(key);
        if (activity == null) {
            logger.print(LoggerLevel.ERROR, "finish---> unknown; key: " + key);
            // The (Integer) cast selects Stack.remove(Object); a plain int would remove by index
            // instead.
            activityKeys.remove((Integer) key);
            return ActivityBase.class;
        }
        Class<? extends ActivityBase> clazz = activity.getClass();
        logger.print(LoggerLevel.ERROR, "finish---> " + activity.getClass().getSimpleName() + "; key: " + key);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.finishWithoutResult();
        }
        return clazz;
    }
    
    /**
     * Finishes the classes walked past before the first activityType, and that class too when
     * includePage is set. The walk is bottom-first, or top-first when forwardBack is set. Example:
     * stack A,B,C with target B and forwardBack set finishes C. Finishing is by class, so other
     * instances of a listed class anywhere in the stack go too. If the target is missing, every
     * class is finished, and defaultLaunch also starts activityType from the top activity or,
     * failing that, the application.
     */
    public final synchronized boolean finishActivitiesUntil(@NonNull Class<? extends ActivityBase> activityType
            , boolean forwardBack, boolean includePage, boolean defaultLaunch) {
        Vector<Class<? extends ActivityBase>> removes = new Vector<>();
        List<Class<? extends ActivityBase>> clazz = getActivityClasses();
        if (forwardBack) Collections.reverse(clazz);
        boolean found = false;
        for (Class<? extends ActivityBase> c : clazz) {
            if (!c.equals(activityType)) {
                removes.add(c);
            } else {
                found = true;
                if (includePage) {
                    removes.add(c);
                }
                break;
            }
        }
        if (!found && defaultLaunch) {
            ActivityBase top = getTopActivity();
            if (null != top) {
                Intent intent = new Intent(top, activityType);
                // SINGLE_TOP with CLEAR_TOP lets the system reuse an existing instance and clear
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityFromComponent(top, intent, 0, null);
            } else {
                Intent intent = new Intent(application, activityType);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(application, intent, null);
            }
        }
    
        // The result reflects only finishing; a launch made in the not-found branch does not
        // change it.
        return finishActivities(removes.toArray(new Class[0]));
    }
    
    /**
     * Keys are collected and then removed in a second loop, because removing from the map during
     * the key-set loop would throw ConcurrentModificationException.
     */
    public final synchronized void removeDestroyedActivities() {
        ArrayList<Integer> removedKeys = new ArrayList<>(2);
        Set<Integer> keys = activities.keySet();
        for (Integer key : keys) {
            ActivityBase activity = activities.get(key);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                removedKeys.add(key);
            }
        }
        for (Integer key : removedKeys) {
            removeActivity(key);
        }
    }
    
    /**
     * Not synchronized as a whole. Taking the smaller size hides duplicate keys in the stack.
     */
    public final int getActivityCount() {
        removeDestroyedActivities();
        return Math.min(activityKeys.size(), activities.size());
    }
    
    /**
     * Returns classes bottom first, in push order. The unchecked cast is needed because getClass()
     * on an ActivityBase yields Class<? extends ActivityBase> only through a wildcard capture.
     */
    public final synchronized List<Class<? extends ActivityBase>> getActivityClasses() {
        removeDestroyedActivities();
        List<Class<? extends ActivityBase>> clazz = new ArrayList<>();
        for (ListIterator<Integer> listIterator = activityKeys.listIterator(); listIterator.hasNext(); ) {
            ActivityBase activity = activities.get(listIterator.next());
            if (activity == null || activity.isFinishing()) continue;
            clazz.add((Class<? extends ActivityBase>) activity.getClass());
        }
        return clazz;
    }
    
    public final synchronized ActivityBase getTopActivity() {
        // Returns the activity for the most recently pushed key, or null when nothing survives
        // pruning.
        return (getActivityCount() > 0) ? activities.get(activityKeys.peek()) : null;
    }
    
    /**
     * Key 0 is rejected. If the key already maps to a different activity, finishActivity is called
     * with that activity's hashKey and the map entry is then overwritten. The key is pushed again
     * in every case.
     */
    public final void pushActivity(int key, @NonNull ActivityBase activity) {
        synchronized (this) {
            logger.print(LoggerLevel.ERROR, "create---> " + activity.getClass().getSimpleName() + "; key: " + key);
            if (key == 0) {
                throw new IllegalArgumentException("Key not exits.");
            }
            if(activities.containsKey(key)) {
                ActivityBase exited = activities.get(key);
                if (exited != null && exited != activity) {
                    finishActivity(exited.hashKey);
                } else {
                    activities.remove(key);
                }
            }
            activityKeys.push(key);
            activities.put(key, activity);
        }
    }
    
    public final synchronized void removeActivity(int key) {
        activities.remove(key);
        activityKeys.remove((Integer) key);
    }
    
    /**
     * Starts with no component and a request code of -1, using the given context.
     */
    public final boolean startActivity(@NonNull Context context
            , @NonNull Intent intent, @Nullable Bundle options) {
        boolean launched;
        synchronized (launcher) {
            launched = launcher.startActivity(context, null, -1, intent, options, launchListener);
        }
        return launched;
    }
    
    /**
     * Starts from the component's activity, passing the component and request code through to the
     * launcher.
     */
    public final boolean startActivityFromComponent(@NonNull ViewComponent component
            , @NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        boolean launched;
        synchronized (launcher) {
            launched = launcher.startActivity(component.getTheActivity(), component, requestCode, intent, options, launchListener);
        }
        return launched;
    }

}
