/*
 * Turns the WindowAnimator annotation found on a Fragment class into a WindowAnimConfig of entry
 * and exit animation ids, duration and postpone flag. Because the annotation is @Inherited,
 * getAnnotation also finds one declared on a superclass. resolve reads the annotation once per
 * call and returns null when there is none. A non-default transition class decides both ids;
 * otherwise the entry/exit fields are used.
 */
package com.prilanor.android.app.annotation;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

public class WindowAnimResolver {
    public static final Logcat logger = new Logcat(WindowAnimResolver.class.getSimpleName(), null);

    @Nullable
    public static WindowAnimConfig resolve(@NonNull Class<? extends Fragment> cls) {
        WindowAnimator annotation = cls.getAnnotation(WindowAnimator.class);
        if (annotation == null) return null;
        // entry, exit, duration
        int[] anims = new int[3];
        Class<? extends WindowAnimator.AnimTransition> trans = annotation.transition();
        // Any transition other than the DefaultTrans marker wins over entry/exit and entryA/exitA,
        // and it is instantiated through ReflectType on every call.
        if (WindowAnimator.DefaultTrans.class != trans) {
            try {
                WindowAnimator.AnimTransition transition = (WindowAnimator.AnimTransition) ReflectType.fromClass(annotation.transition()).newInstance();
                anims[0] = transition.entry();
                anims[1] = transition.exit();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            }
        } else {
            // A nonzero explicit id beats the enum. For example, entry = 0 with entryA = BOTTOM_IN
            // gives BOTTOM_IN.res, and when both are left at their defaults FAKE's resource is
            // used.
            anims[0] = annotation.entry() == 0 ? annotation.entryA().res : annotation.entry();
            anims[1] = annotation.exit() == 0 ? annotation.exitA().res : annotation.exit();
        }
        // Copied unchanged, so the default -1 reaches the config as is.
        anims[2] = annotation.durationMs();
        return new WindowAnimConfig(anims[0], anims[1], anims[2], annotation.postPone());
    }

    public static class AnimResPair {
        @AnimRes
        @AnimatorRes
        public final int entryRes;

        @AnimRes
        @AnimatorRes
        public final int exitRes;

        public AnimResPair(int entryRes, int exitRes) {
            this.entryRes = entryRes;
            this.exitRes = exitRes;
        }
    }

    public static class WindowAnimConfig extends AnimResPair {
        public final boolean postPone;
        public final int duration;

        public WindowAnimConfig(int entryRes, int exitRes, int duration, boolean postPone) {
            super(entryRes, exitRes);
            this.duration = duration;
            this.postPone = postPone;
        }
    }
}
