/*
 * Point keyframe list animated through a new TypedKeyframeAnimation built with code 1; the cast
 * through the raw type adapts the generic result to point values.
 */
package animation.keyframes;

import android.graphics.PointF;

import animation.KeyframeAnimation;
import animation.TypedKeyframeAnimation;

import java.util.List;

import value.Keyframe;

public class PointKeyframes extends BaseAnimatableValue<PointF, PointF> {
    public PointKeyframes(List<Keyframe<PointF>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return (KeyframeAnimation<PointF, PointF>) (KeyframeAnimation) new TypedKeyframeAnimation(this.keyframes, 1);
    }
}
