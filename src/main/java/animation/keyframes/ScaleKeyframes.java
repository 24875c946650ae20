/*
 * Scale keyframe list animated through a new TypedKeyframeAnimation built with code 2; the cast
 * through the raw type adapts the generic result to Scale values.
 */
package animation.keyframes;

import animation.KeyframeAnimation;
import animation.TypedKeyframeAnimation;

import java.util.List;

import value.Keyframe;
import value.Scale;

public class ScaleKeyframes extends BaseAnimatableValue<Scale, Scale> {
    public ScaleKeyframes(List<Keyframe<Scale>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Scale, Scale> createAnimation() {
        return (KeyframeAnimation<Scale, Scale>) (KeyframeAnimation) new TypedKeyframeAnimation(this.keyframes, 2);
    }

}
