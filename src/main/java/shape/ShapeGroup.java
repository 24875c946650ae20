/*
 * Named group of shape models that toContent turns into a single ShapeGroupContent.
 */
package shape;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.shape.Content;
import content.shape.ShapeGroupContent;

import java.util.Arrays;
import java.util.List;

/**
 * 定义图形组合
 */
public class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> items;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        // The caller's list is kept, not copied, so later changes to it show up in the group.
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapeGroupContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(items.toArray()) +
                '}';
    }
}
