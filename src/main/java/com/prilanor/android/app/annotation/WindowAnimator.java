/*
 * Type annotation that declares a Fragment's window enter and exit animations, read at runtime by
 * WindowAnimResolver. Each animation can be given as a raw resource id or as an Anim constant
 * mapped to a library anim resource. An AnimTransition class can instead supply both ids. The
 * resolver prefers a non-default transition, then nonzero ids, then the enum values.
 */
package com.prilanor.android.app.annotation;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;

import com.prilanor.android.app.core.R;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface WindowAnimator {

    // Zero means unset, which lets entryA decide; exit and exitA pair up the same way.
    @AnimRes @AnimatorRes int entry() default 0;

    @AnimRes @AnimatorRes int exit() default 0;

    // Consulted only when entry is 0; FAKE is the value used when neither is set.
    Anim entryA() default Anim.FAKE;

    Anim exitA() default Anim.FAKE;

    // Stays -1 unless overridden and is passed through unchanged as the config's duration.
    int durationMs() default -1;

    // DefaultTrans acts as a marker for "no transition"; any other class replaces all four
    // entry/exit settings.
    Class<? extends AnimTransition> transition() default DefaultTrans.class;

    boolean postPone() default false;

    enum Anim {
        DISABLE(R.anim.app_disable_anim),
        FAKE(R.anim.app_fake_anim),
        BOTTOM_IN(R.anim.app_bottom_in),
        BOTTOM_OUT(R.anim.app_bottom_out),
        BOTTOM_SLOW_IN(R.anim.app_bottom_slow_in),
        BOTTOM_SLOW_OUT(R.anim.app_bottom_slow_out),
        BOTTOM_FADE_IN(R.anim.app_bottom_fade_in),
        BOTTOM_FADE_OUT(R.anim.app_bottom_fade_out),
        CENTER_EXPLODE_FADE_IN(R.anim.app_center_explode_fade_in),
        CENTER_EXPLODE_FADE_OUT(R.anim.app_center_explode_fade_out),
        CENTER_EXPLODE_IN(R.anim.app_center_explode_in),
        CENTER_EXPLODE_OUT(R.anim.app_center_explode_out),
        CENTER_FADE_IN(R.anim.app_center_fade_in),
        CENTER_FADE_OUT(R.anim.app_center_fade_out),
        LEFT_SLIDE_IN(R.anim.app_left_slide_fade_in),
        LEFT_SLIDE_OUT(R.anim.app_left_slide_fade_out),
        RIGHT_SLIDE_IN(R.anim.app_right_slide_in),
        RIGHT_SLIDE_OUT(R.anim.app_right_slide_out),
        TOP_SLIDE_IN(R.anim.app_top_slide_in),
        TOP_SLIDE_OUT(R.anim.app_top_slide_out);

        @AnimRes
        @AnimatorRes
        public final int res;

        Anim(@AnimRes @AnimatorRes int res) {
            this.res = res;
        }
    }

    interface AnimTransition {

        @AnimRes @AnimatorRes int entry();

        @AnimRes @AnimatorRes int exit();
    }

    // Returns 0 for both ids, but the resolver never instantiates it; it only compares the class
    // to detect the default.
    class DefaultTrans implements AnimTransition {

        @Override
        public int entry() {
            return 0;
        }

        @Override
        public int exit() {
            return 0;
        }
    }
}
