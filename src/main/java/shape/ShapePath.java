/*
 * Describes one keyframed path shape with its index. toContent turns it into a MergePaths content
 * for the given drawable and layer.
 */
package shape;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.keyframes.PathKeyframes;

import content.shape.Content;
import content.shape.MergePaths;

/**
 * 定义图形路径
 */
public class ShapePath implements ContentModel {
    public final String name;
    /**
     * Stored and printed by toString. Nothing in this class reads it for anything else.
     */
    public final int index;
    public final PathKeyframes shapePath;
    public final boolean hidden;

    public ShapePath(String name, int index, PathKeyframes shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapePath = shape;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new MergePaths bound to the given drawable and layer, which reads
        // this model's fields.
        return new MergePaths(drawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
