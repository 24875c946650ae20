/*
 * ShapeData keyframe list whose createAnimation yields a new ShapeKeyframeAnimation producing Path
 * values, so shape data is animated as a drawable path.
 */
package animation.keyframes;

import android.graphics.Path;

import animation.KeyframeAnimation;
import animation.ShapeKeyframeAnimation;

import shape.ShapeData;

import java.util.List;

import value.Keyframe;

public class PathKeyframes extends BaseAnimatableValue<ShapeData, Path> {
    public PathKeyframes(List<Keyframe<ShapeData>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(this.keyframes);
    }

}
