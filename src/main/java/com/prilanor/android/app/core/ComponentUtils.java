/*
 * Static helpers for view components. They deliver an intent down a component's fragment tree and
 * replay it later when no receiver accepts it. They search the tree for child, parent or module
 * components and reflect launch arguments into ArgumentKey fields. Small utilities cover UI-thread
 * checks, color brightness, object watching and cost logging. dispatchIntent hands off to
 * deferDispatch through four stored arguments: time, spread, receiver and params.
 */
package com.prilanor.android.app.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.Globals;

public final class ComponentUtils {
    
    /**
     * Replays a dispatch that failed earlier: the arguments stored on from by dispatchIntent are
     * turned into an intent and retried on to each time it stops. Nothing is registered unless
     * spread, receiver and params were all stored.
     */
    public static void deferDispatch(@NonNull final ViewComponent from, @NonNull final ViewComponent to) {
        final long time = from.getArgument("time", 0L);
        final Boolean spread = from.getArgument("spread", false);
        final Class<? extends ViewComponent> receiver = from.getArgument("receiver");
        final Map<String, ? extends Serializable> params = from.getArgument("params");
        if (spread != null && receiver != null && params != null) {
            to.addCallback(new ComponentLifecycle() {
                private boolean done;
                
                @Override
                public void onStop() {
                    // done stops further retries after the first success or timeout, even while
                    // the callback stays attached.
                    if (done) return;
                    Intent intent = new Intent();
                    for (String key : params.keySet()) {
                        intent.putExtra(key, params.get(key));
                    }
                    // 超过 2 秒或分发成功后，清除暂存的分发参数
                    if (2000 <= System.currentTimeMillis() - time || to.dispatchIntent(true, receiver, intent)) {
                        done = true;
                        // Cleared only if the stored time still equals the captured one, so a
                        // newer failed dispatch stored on from in the meantime survives.
                        long storedTime = from.getArgument("time", 0L);
                        if (storedTime == time) {
                            from.removeArgument("time");
                            from.removeArgument("spread");
                            from.removeArgument("receiver");
                            from.removeArgument("params");
                        }
                    }
                }
            });
        }
    }
    
    
    /**
     * Compares the main looper with this thread's looper. A thread with no looper gets null and so
     * fails too.
     */
    public static void checkUiThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Must be run in ui thread!");
        }
    }
    
    /**
     * Returns true at once when not forced, or when the component is itself a receiver instance.
     * Otherwise it tries children that are receiver instances first, then all other children
     * recursively. Example: receiver R with children [A, R1] tries R1, then A's subtree. A
     * component without children returns false and stores nothing. When children exist but none
     * accepts, the intent's params are stored with a timestamp for deferDispatch.
     */
    public static boolean dispatchIntent(@NonNull ViewComponent component, boolean force
            , @Nullable Class<? extends ViewComponent> receiver
            , @NonNull Intent intent) {
        
        if (!force || (receiver != null && receiver.isInstance(component))) {
            return true;
        }
        List<ComponentFragment> children = component.getChildren();
        if(DataKits.isEmpty(children)) {
            return false;
        }
    
        ArrayList<ViewComponent> tempList = new ArrayList<>(children.size());
        for (Fragment fragment : children) {
            if (!(fragment instanceof ViewComponent)) continue;
            if (receiver != null && receiver.isInstance(fragment)) {
                if (((ViewComponent) fragment).dispatchIntent(true, receiver, intent)) {
                    tempList.clear();
                    return true;
                }
            } else {
                tempList.add((ViewComponent) fragment);
            }
        }
        
        for (ViewComponent child : tempList) {
            if (child.dispatchIntent(true, receiver, intent)) {
                return true;
            }
        }
        
        component.putArgument("time", System.currentTimeMillis());
        component.putArgument("spread", true);
        component.putArgument("receiver", receiver);
        component.putArgument("params", DataKits.getParams(intent));
        return false;
    }
    
    /**
     * Depth-first search for the first descendant assignable to clazz. searched gathers fragments
     * whose subtrees held no match, so later calls skip them. A matching fragment is returned
     * without being recorded.
     */
    @SuppressWarnings("unchecked")
    public static <C extends ViewComponent> C findChildComponent(Set<Object> searched
            , ViewComponent component, Class<C> clazz) {
        List<ComponentFragment> fragments = component.getChildren();
        for (Fragment fragment : fragments) {
            if (searched.contains(fragment)) continue;
            if (fragment instanceof ViewComponent) {
                Class<? extends ViewComponent> fragmentClazz = ((ViewComponent) fragment).getClass();
                if (clazz.isAssignableFrom(fragmentClazz)) {
                    return (C) fragment;
                } else {
                    C result = findChildComponent(searched, (ViewComponent) fragment, clazz);
                    if (result != null) {
                        return result;
                    }
                    searched.add(fragment);
                }
            }
        }
        return null;
    }
    
    /**
     * Climbs parents until one reports isModule. Returns null once it reaches a component that is
     * not attached.
     */
    public static ViewComponent findModuleComponent(ViewComponent fragment) {
        if (fragment.isModule()) {
            return fragment;
        } else if (fragment.isAttached()) {
            return findModuleComponent(fragment.getParentComponent());
        }
        return null;
    }
    
    /**
     * Searches outward from the component. Each ancestor is checked itself, then its descendants
     * through findChildComponent, then its own parent. The search stops at a module or at a
     * missing or detached parent. Sharing searched avoids walking again through subtrees already
     * found empty.
     */
    @SuppressWarnings("unchecked")
    public static <C extends ViewComponent> C findParentComponent(Set<Object> searched
            , ViewComponent component, Class<C> clazz) {
        
        if (component.isModule()) return null;
        ViewComponent parent = component.getParentComponent();
        if (parent == null || !parent.isAttached()) return null;
    
        Class<? extends ViewComponent> fragmentClazz = parent.getClass();
        if (clazz.isAssignableFrom(fragmentClazz)) return (C) parent;
    
        C result = findChildComponent(searched, parent, clazz);
        if (result != null) return result;
    
        return findParentComponent(searched, parent, clazz);
    }
    
    /**
     * For each annotated field that ReflectType reports, sets the argument named by the
     * annotation, or by the field name when the annotation is empty. Fields with no matching
     * argument keep their current value. A failure on one field is logged and the remaining fields
     * are still processed.
     */
    public static void injectArguments(Arguments arguments) {
        //注入参数
        ReflectType reflectType = ReflectType.fromInstance(arguments);
        for (Field field : reflectType.getDeclaredFields()) {
            AppNavigator.ArgumentKey key = field.getAnnotation(AppNavigator.ArgumentKey.class);
            if (key == null) continue;
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                String fieldName = key.value();
                if (TextUtils.isEmpty(fieldName)) {
                    fieldName = field.getName();
                }
                Arguments bundle = arguments;
                if (bundle.keySet().contains(fieldName)) {
                    Serializable settingValue = bundle.getArgument(fieldName);
                    field.set(arguments, settingValue);
                }
            } catch (Exception e) {
                new Logcat(Arguments.class.getSimpleName(), null)
                        .print(LoggerLevel.ERROR, e);
            }
        }
    }
    
    /**
     * Returns the HSV value, the largest channel divided by 255. Black gives 0; pure red gives 1.
     */
    @FloatRange(from = 0.0,to = 1.0)
    public static float getColorBrightness(@ColorInt int color) {
        float[] hsv = new float[3];
        //把颜色转换成色相、饱和度、亮度
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }
    
    /**
     * Does nothing when Globals.reflectType is unset. Otherwise invokes its "watch" method with
     * the instance typed as Object, and prints any failure.
     */
    public static void watchObject(Object instance) {
        ReflectType reflectType = Globals.reflectType;
        if (reflectType == null) return;
        try {
            reflectType.invoke("watch", new KeyValuePair[]{new KeyValuePair<>(Object.class, instance)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Splits the elapsed time at e: e - s is reported as System and n - e as User, each shown as
     * whole seconds plus leftover ms. Example: s=0, e=1500, n=1510 gives System[1s500ms];
     * User[0s10ms]. That case logs at ERROR because one part exceeds 20; otherwise the message
     * goes to DEBUG.
     */
    public static void logCost(Logcat logger, long s, long e, long n, String un) {
        long cost1 = e - s;
        long cost2 = n - e;
        String content = "Cost: System[" + cost1 / 1000 + "s" + cost1 % 1000
                + "ms]; User[" + cost2 / 1000 + "s" + cost2 % 1000 + "ms]" + " to " + un + ".";
        if (cost1 > 20 || cost2 > 20) {
            logger.print(LoggerLevel.ERROR, content);
        } else {
            logger.print(LoggerLevel.DEBUG, content);
        }
    }
}
