/*
 * Adds to AnimatorConfig nullable keyframe and value arrays, a repeat count and a nullable target
 * object.
 */
package animation2;

import org.jetbrains.annotations.Nullable;

public interface AnimatorTarget extends AnimatorConfig {

    void setKeyframes(@Nullable float[] keyframes);

    void setValues(@Nullable float[] values);

    void setRepeatCount(int count);

    void setTarget(@Nullable Object target);
}
