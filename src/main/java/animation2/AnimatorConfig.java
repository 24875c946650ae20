/*
 * Settings shared by the animator builder interfaces: optional start and end callbacks that
 * receive the Animator, a required TimeInterpolator, and a long duration.
 */
package animation2;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnimatorConfig {
    void setStartListener(@Nullable Function1<? super Animator, Unit> onStart);

    void setInterpolator(@NotNull TimeInterpolator interpolator);

    void setDuration2(long duration);

    void setEndListener(@Nullable Function1<? super Animator, Unit> onEnd);
}
