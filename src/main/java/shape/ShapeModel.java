/*
 * Holds either of two shape kinds in one class, with the constructor choosing which. The first
 * constructor sets type 0 and toContent then builds a RepeaterContent. The second sets type 1 and
 * builds a RectangleContent. position and size are typed Object because each variant stores
 * different keyframe types in them.
 */
package shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.keyframes.AnimatableTransform;
import animation.keyframes.AnimatableValue;
import animation.keyframes.FloatKeyframes;
import animation.keyframes.PointKeyframes;

import content.shape.Content;
import content.shape.RectangleContent;
import content.shape.RepeaterContent;

/**
 * 描述矩形形状或重复器
 */
public class ShapeModel implements ContentModel {

    public final String name;
    /**
     * Holds a FloatKeyframes when type is 0 and an AnimatableValue of points when type is 1.
     * Readers must cast according to type.
     */
    public final Object position;
    /**
     * Holds an AnimatableTransform when type is 0 and a PointKeyframes when type is 1.
     */
    public final Object size;
    public final FloatKeyframes cornerRadius;
    public final boolean hidden;
    /**
     * 0 marks a repeater and 1 marks a rectangle. The two constructors are the only writers.
     */
    public final int type;

    public ShapeModel(String name, FloatKeyframes cornerRadius, FloatKeyframes position, AnimatableTransform size, boolean hidden) {
        this.type = 0;
        this.name = name;
        this.cornerRadius = cornerRadius;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    public ShapeModel(String name, AnimatableValue<PointF, PointF> position, PointKeyframes size, FloatKeyframes cornerRadius, boolean hidden) {
        this.type = 1;
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // Any type other than 0 falls to the rectangle branch.
        switch (type) {
            case 0:
                return new RepeaterContent(lottieDrawable, layer, this);
            default:
                return new RectangleContent(lottieDrawable, layer, this);
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 1:
                return "RectangleShape{" +
                        "position=" + position +
                        ", size=" + size +
                        '}';
            default:
                // Type 0 falls back to the Object string, a class name and hash code.
                return super.toString();
        }
    }
}
