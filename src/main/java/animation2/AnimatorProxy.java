/*
 * Adds two optional settings to AnimatorConfig: an update callback that receives an Object, and a
 * target object.
 */
package animation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public interface AnimatorProxy extends  AnimatorConfig {
    void setUpdateListener(@Nullable Function1<Object, Unit> onProgressMax);
    void setTargetObject(@Nullable Object target);
}
