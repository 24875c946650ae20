/*
 * Stroke content that passes cap, join and the other stroke settings to LayoutHelper, which does
 * the actual stroking. It adds an animation whose value becomes the paint color on each draw, plus
 * an optional color filter driven by a value callback. Both animations are registered on the layer
 * and report changes back to this object.
 */
package content.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

import value.LottieValueCallback;
import keyframe.BaseKeyframeAnimation;
import keyframe.ColorKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

public class StrokeContent extends LayoutHelper {
   public final BaseLayer layer;
   /**
    * Although it is named for opacity, draw casts this to ColorKeyframeAnimation and uses its
    * value as the paint color.
    */
   public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
   @Nullable
   public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
   public final String name;
   public final boolean hidden;

   public StrokeContent(LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke) {
      super(drawable, layer, stroke.g.toPaintCap(), stroke.h.toPaintJoin(), stroke.i, stroke.e, stroke.f, stroke.c, stroke.b);
      this.layer = layer;
      this.name = stroke.a_4;
      this.hidden = stroke.j;
      // The listener is added before the animation is registered on the layer.
      this.opacityAnimation = (stroke.d).createAnimation();
      this.opacityAnimation.listeners.add(this);
      layer.addAnimation(this.opacityAnimation);
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
      // The superclass handles its own properties first, and the checks below add to that
      // handling.
      super.addValueCallback(property, callback);
      if (property == LottieProperty.b) {
         BaseKeyframeAnimation animation = this.opacityAnimation;
         LottieValueCallback oldCallback = animation.valueCallback;
         animation.valueCallback = callback;
      } else if (property == LottieProperty.C) {
         if (this.colorFilterAnimation != null) {
            // The previous filter animation is taken out of the layer's u list, so it stops being
            // updated.
            this.layer.u.remove(this.colorFilterAnimation);
         }

         // A null callback removes the filter animation entirely. A non-null callback is wrapped
         // in a new animation that is registered and listened to like the others.
         if (callback == null) {
            this.colorFilterAnimation = null;
         } else {
            this.colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback, (Object)null);
            this.colorFilterAnimation.listeners.add(this);
            this.layer.addAnimation(this.colorFilterAnimation);
         }
      }

   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      if (!this.hidden) {
         Paint strokePaint = this.paint;
         ColorKeyframeAnimation colorAnimation = (ColorKeyframeAnimation)this.opacityAnimation;
         // The color is recomputed from the animation's current start and end values each frame,
         // before the superclass draws with the paint.
         strokePaint.setColor(colorAnimation.evaluate(colorAnimation.getStartValue(), colorAnimation.getEndValue()));
         if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());
         }

         // Parent alpha passes through unchanged to the superclass stroke drawing.
         super.draw(canvas, parentMatrix, parentAlpha);
      }
   }

   @Override
   public String getName() {
      return this.name;
   }
}
