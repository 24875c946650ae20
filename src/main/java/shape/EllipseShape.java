/*
 * Describes an animated ellipse by position and size keyframes. toContent hands this description
 * to an EllipseContent, which reads these fields to draw it.
 */
package shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.keyframes.AnimatableValue;
import animation.keyframes.PointKeyframes;

import content.shape.Content;
import content.shape.EllipseContent;

/**
 * 描述椭圆形状
 */
public class EllipseShape implements ContentModel {
    public final String name;

    public final AnimatableValue<PointF, PointF> position;
    public final PointKeyframes size;
    public final boolean reversed;
    /**
     * Like reversed, only stored here for the content object to read.
     */
    public final boolean hidden;

    public EllipseShape(String name, AnimatableValue<PointF, PointF> position, PointKeyframes size, boolean hidden, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // Each call builds a new content object for the given drawable and layer.
        return new EllipseContent(lottieDrawable, layer, this);
    }

}
