/*
 * Describes a solid fill: enabled flag, path fill rule and optional keyframed color and opacity.
 * toContent turns it into a FillContent that reads these fields.
 */
package shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.keyframes.IntegerKeyframeValues;
import animation.keyframes.IntegerKeyframes;

import content.shape.Content;
import content.shape.FillContent;

/**
 * 填充形状
 */
public class ShapeFill implements ContentModel {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    /**
     * Nullable. The content built from this model receives the null as it is.
     */
    @Nullable
    public final IntegerKeyframeValues color;
    @Nullable
    public final IntegerKeyframes opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable IntegerKeyframeValues color, @Nullable IntegerKeyframes opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    /**
     * Each call builds a fresh FillContent for the given drawable and layer.
     */
    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new FillContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Only fillEnabled is printed with a value. The color label is followed by no value.
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
