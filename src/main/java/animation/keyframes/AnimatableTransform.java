/*
 * Holds the animated parts of a transform as nullable final fields, each set once by the
 * constructor. The no-argument constructor leaves every part null, so readers must null-check each
 * field before use. The class is a ContentModel, but toContent returns null, so it yields no
 * drawable content and only carries data for code that reads its fields directly.
 */
package animation.keyframes;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.AnchorPointData;
import content.shape.Content;

import shape.ContentModel;

public class AnimatableTransform implements ContentModel {

    @Nullable
    public final AnchorPointData anchor;
    @Nullable
    public final AnimatableValue<PointF, PointF> position;
    @Nullable
    public final ScaleKeyframes scale;
    @Nullable
    public final FloatKeyframes rotation;
    @Nullable
    public final IntegerKeyframes opacity;
    @Nullable
    public final FloatKeyframes skew;
    @Nullable
    public final FloatKeyframes skewAngle;
    @Nullable
    public final FloatKeyframes startOpacity;
    @Nullable
    public final FloatKeyframes endOpacity;


    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }


    /**
     * Stores each argument as given, with no validation; any of them may be null.
     */
    public AnimatableTransform(@Nullable AnchorPointData anchor,
                        @Nullable AnimatableValue<PointF, PointF> position,
                        @Nullable ScaleKeyframes scale,
                        @Nullable FloatKeyframes rotation,
                        @Nullable IntegerKeyframes opacity,
                        @Nullable FloatKeyframes skew,
                        @Nullable FloatKeyframes skewAngle,
                        @Nullable FloatKeyframes startOpacity,
                        @Nullable FloatKeyframes endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    @Nullable
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Returns null rather than a Content instance, so callers of toContent must handle a null
        // result for a transform.
        return null;
    }

}
