/*
 * Groups four optional parts, x and y IntegerKeyframeValues plus x and y FloatKeyframes, each
 * nullable and fixed at construction.
 */
package animation.keyframes;

import androidx.annotation.Nullable;

public class TransformParts {

    @Nullable
    public final IntegerKeyframeValues xKeyframes;
    @Nullable
    public final IntegerKeyframeValues yKeyframes;
    @Nullable
    public final FloatKeyframes xValue;
    @Nullable
    public final FloatKeyframes yValue;

    /**
     * Stores the arguments as given; none is checked for null.
     */
    public TransformParts(@Nullable IntegerKeyframeValues xKeyframes,
                   @Nullable IntegerKeyframeValues yKeyframes,
                   @Nullable FloatKeyframes xValue,
                   @Nullable FloatKeyframes yValue) {
        this.xKeyframes = xKeyframes;
        this.yKeyframes = yKeyframes;
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
