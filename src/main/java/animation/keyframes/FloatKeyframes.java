/*
 * Float keyframe list whose createAnimation builds a new FloatKeyframeAnimation over the shared
 * list on each call.
 */
package animation.keyframes;

import animation.FloatKeyframeAnimation;
import animation.KeyframeAnimation;

import java.util.List;

import value.Keyframe;

public class FloatKeyframes extends BaseAnimatableValue<Float, Float> {

    public FloatKeyframes(List<Keyframe<Float>> list) {
        super(list);
    }

    /**
     * Defaults to one keyframe holding 0.0.
     */
    public FloatKeyframes() {
        super(0.0f);
    }

    @Override
    public KeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
