/*
 * Animates a point from two independent float keyframe tracks, one for x and one for y. Each
 * createAnimation call builds a fresh animation for each axis and combines the two in a
 * SplitDimensionAnimation.
 */
package animation.keyframes;

import android.graphics.PointF;

import animation.KeyframeAnimation;
import animation.SplitDimensionAnimation;

import java.util.List;

import value.Keyframe;

public class SplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final FloatKeyframes xAnimatable;
    public final FloatKeyframes yAnimatable;

    public SplitDimensionPathValue(FloatKeyframes xAnimatable, FloatKeyframes yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionAnimation(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // No single keyframe list exists for the combined point, so callers must read xAnimatable
        // and yAnimatable instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static; a single animated axis makes the whole point
        // animated.
        return this.xAnimatable.isStatic() && this.yAnimatable.isStatic();
    }
}
