/*
 * Keyframe list whose kind of animation is chosen by the type code: 0 yields an
 * IntegerValuesAnimation, and any other value yields a DocumentKeyframeAnimation over the same
 * list.
 */
package animation.keyframes;

import animation.DocumentKeyframeAnimation;
import animation.IntegerValuesAnimation;
import animation.KeyframeAnimation;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import value.Keyframe;

public class IntegerKeyframeValues extends BaseAnimatableValue<Integer, Integer> {
    public final int type;

    /**
     * The raw List lets document keyframes be stored even though the declared element type is
     * Integer; createAnimation casts them back.
     */
    public IntegerKeyframeValues(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }

    @Override
    public KeyframeAnimation createAnimation() {
        // type 0 holds integer keyframes, any other type holds document keyframes
        switch (type) {
            case 0:
                return new IntegerValuesAnimation(keyframes);
            default:
                // The double cast through the raw List reinterprets the stored keyframes as
                // document keyframes without checking their elements.
                return new DocumentKeyframeAnimation((List<Keyframe<DocumentData>>) (List) keyframes);
        }
    }
}
