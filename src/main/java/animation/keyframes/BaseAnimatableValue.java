/*
 * Base for animatable values backed by a keyframe list: subclasses supply createAnimation, while
 * this class stores the list, reports whether it is static and prints it.
 */
package animation.keyframes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import printing.Printable;

import value.Keyframe;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O>, Printable {

    /**
     * Public and mutable, and getKeyframes returns this same list object.
     */
    public List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Wraps a single value in a one-element immutable list.
     */
    public BaseAnimatableValue(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static when there are no keyframes, or when there is exactly one keyframe and it is
        // itself static; two or more keyframes always count as animated.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string.
        if (!keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }


}
