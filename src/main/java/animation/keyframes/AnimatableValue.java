package animation.keyframes;

import animation.KeyframeAnimation;

import java.util.List;

import value.Keyframe;

public interface AnimatableValue<K, A> {
    /**
     * Create an animation of these values.
     * This should return a unique animation each invocation.
     */
    KeyframeAnimation<K, A> createAnimation();

    /**
     * Implementations may throw; the split x/y position does.
     */
    List<Keyframe<K>> getKeyframes();

    /**
     * True when the value never changes over time.
     */
    boolean isStatic();
}
