/*
 * Gradient color keyframe list animated by a TypedKeyframeAnimation built with code 0, created
 * afresh on each createAnimation call.
 */
package animation.keyframes;

import animation.KeyframeAnimation;
import animation.TypedKeyframeAnimation;

import shape.GradientColor;

import java.util.List;

import value.Keyframe;

public class VectorKeyframes extends BaseAnimatableValue<GradientColor, GradientColor> {

    public VectorKeyframes(List<Keyframe<GradientColor>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        return new TypedKeyframeAnimation(keyframes, 0);
    }
}
