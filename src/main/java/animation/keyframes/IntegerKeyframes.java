/*
 * Integer keyframe list; each createAnimation call wraps the shared list in a new
 * IntegerKeyframeAnimation.
 */
package animation.keyframes;

import animation.IntegerKeyframeAnimation;
import animation.KeyframeAnimation;

import java.util.List;

import value.Keyframe;

public class IntegerKeyframes extends BaseAnimatableValue<Integer, Integer> {
    public IntegerKeyframes(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }

}
