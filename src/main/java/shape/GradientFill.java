/*
 * Describes a gradient fill: gradient type, path fill rule and keyframed color, start, end and
 * opacity values. toContent turns it into a GradientFillContent, which reads these fields. The
 * constructor receives two highlight keyframe arguments and keeps neither of them.
 */
package shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.keyframes.FloatKeyframes;
import animation.keyframes.IntegerKeyframes;
import animation.keyframes.PointKeyframes;
import animation.keyframes.VectorKeyframes;

import content.shape.Content;
import content.shape.GradientFillContent;

/**
 * 渐变色填充形状
 */
public class GradientFill implements ContentModel {

    public final boolean hidden;
    public final GradientType type;
    public final Path.FillType fillType;
    public final VectorKeyframes color;
    public final IntegerKeyframes startPoint;
    public final PointKeyframes endPoint;
    public final PointKeyframes opacity;
    public final String name;

    /**
     * The argument order differs from the field order: name comes first here, and hidden comes
     * last after the two highlight arguments.
     */
    public GradientFill(String name, GradientType type, Path.FillType fillType, VectorKeyframes color,
            IntegerKeyframes startPoint, PointKeyframes endPoint, PointKeyframes opacity,
            FloatKeyframes hghlightLength, FloatKeyframes highlightAngle, boolean hidden) {
        this.type = type;
        this.fillType = fillType;
        this.color = color;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.opacity = opacity;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // A new GradientFillContent is built each call, bound to the given drawable and layer.
        return new GradientFillContent(drawable, layer, this);
    }
}
