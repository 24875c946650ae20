/*
 * Contract for shape descriptions that turn into drawable content for a given drawable and layer.
 */
package shape;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.shape.Content;

/**
 * 将{@code LottieDrawable}描述转为Drawable内容接口
 */
public interface ContentModel {

    @Nullable
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
