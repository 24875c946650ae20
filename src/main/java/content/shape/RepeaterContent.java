/*
 * Repeats the contents that precede it in a list a number of times, each copy under its own
 * transform. absorbContents pulls those contents into a private ShapeGroupContent. draw, getPath,
 * setContents and computeBounds all go through that group, so absorbContents must run before them.
 * Copy count, offset and transform are keyframe animations registered on the layer, and any change
 * to them invalidates the drawable.
 */
package content.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.graphics.MiscUtils;
import value.LottieValueCallback;
import keyframe.BaseKeyframeAnimation;
import keyframe.TransformKeyframeAnimation;
import keypath.KeyPath;
import animation.keyframes.AnimatableTransform;
import animation.keyframes.FloatKeyframes;
import shape.ShapeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RepeaterContent implements IndicatorPageListener, MainPoster, HttpResponse, BaseKeyframeAnimation.AnimationListener, LoadingNotifier {
   public final Matrix matrix = new Matrix();
   public final Path path = new Path();
   public final LottieDrawable drawable;
   public final BaseKeyframeAnimation<Float, Float> copies;
   public final BaseKeyframeAnimation<Float, Float> offset;
   public final String name;
   public final BaseLayer layer;
   public ShapeGroupContent group;
   public final TransformKeyframeAnimation transform;
   public final boolean hidden;

   public RepeaterContent(LottieDrawable drawable, BaseLayer layer, ShapeModel model) {
      this.drawable = drawable;
      this.layer = layer;
      switch (model.type) {
         case 0:
            this.name = model.name;
            break;
         default:
            this.name = model.name;
      }

      switch (model.type) {
         case 0:
            this.hidden = model.hidden;
            break;
         default:
            this.hidden = model.hidden;
      }

      // The count of copies comes from model.cornerRadius, and the index offset comes from
      // model.position.
      this.copies = model.cornerRadius.createAnimation();
      layer.addAnimation(this.copies);
      this.copies.listeners.add(this);
      this.offset = ((FloatKeyframes) model.position).createAnimation();
      layer.addAnimation(this.offset);
      this.offset.listeners.add(this);
      AnimatableTransform transformModel = (AnimatableTransform) model.size;
      // Fails at construction if the model has no transform, instead of failing later while
      // drawing.
      Objects.requireNonNull(transformModel);
      TransformKeyframeAnimation transformAnimation = new TransformKeyframeAnimation(transformModel);
      this.transform = transformAnimation;
      transformAnimation.addAnimationsToLayer(layer);
      // Transform changes also reach onValueChanged, so they repaint too.
      this.transform.setListener(this);
   }

   @Override
   public void onValueChanged() {
      this.drawable.invalidateSelf();
   }

   @Override
   public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
      this.group.setContents(contentsBefore, contentsAfter);
   }

   @Override
   public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      this.group.computeBounds(outBounds, parentMatrix, applyParents);
   }

   @Override
   public void absorbContents(ListIterator<Content> contents) {
      // Only the first call absorbs, so repeated calls leave the list untouched.
      if (this.group != null) {
         return;
      }

      // Walks backward until this content is returned, leaving the iterator just before it.
      while(contents.hasPrevious() && contents.previous() != this) {
      }

      ArrayList absorbed = new ArrayList();

      // Moves every earlier item out of the caller's list. For example, [A, B, R, C] becomes [R,
      // C], and absorbed collects B then A.
      while(contents.hasPrevious()) {
         absorbed.add(contents.previous());
         contents.remove();
      }

      // Items were gathered back to front, so reversing them restores the order A, B.
      Collections.reverse(absorbed);
      this.group = new ShapeGroupContent(this.drawable, this.layer, "Repeater", this.hidden, absorbed, null);
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
      // The transform takes first claim on the property. Only unhandled properties fall through to
      // the copies or offset callbacks.
      if (this.transform.applyValueCallback(property, callback)) {
         return;
      }

      if (property == LottieProperty.q) {
         BaseKeyframeAnimation animation = this.copies;
         LottieValueCallback oldCallback = animation.valueCallback;
         animation.valueCallback = callback;
      } else if (property == LottieProperty.r) {
         BaseKeyframeAnimation animation = this.offset;
         LottieValueCallback oldCallback = animation.valueCallback;
         animation.valueCallback = callback;
      }
   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
      float copiesValue = (Float)this.copies.getValue();
      float offsetValue = (Float)this.offset.getValue();
      // Opacities are divided by 100 to turn percentages into 0..1 fractions.
      float startOpacity = this.transform.startOpacity.getValue().floatValue() / 100.0F;
      float endOpacity = this.transform.endOpacity.getValue().floatValue() / 100.0F;
      // Truncation sets the loop count, but the opacity fraction below still divides by the
      // unrounded value. With copies 3.7, three copies are drawn at fractions 2/3.7, 1/3.7 and 0.
      // A count of zero or less draws nothing.
      int copyCount = (int)copiesValue;

      // Copies are drawn from the highest index down, so copy 0 is painted last and ends up on
      // top.
      for(int i = copyCount - 1; i >= 0; --i) {
         // The matrix is reset from the parent on every pass, because preConcat would otherwise
         // pile up earlier copies' transforms.
         this.matrix.set(parentMatrix);
         Matrix copyMatrix = this.matrix;
         TransformKeyframeAnimation transformAnimation = this.transform;
         float index = (float)i;
         // The offset shifts every copy's index. With offset 0.5 and 3 copies, the transforms are
         // taken at 2.5, 1.5 and 0.5.
         copyMatrix.preConcat(transformAnimation.getMatrixForRepeater(index + offsetValue));
         float opacity = MiscUtils.lerp(startOpacity, endOpacity, index / copiesValue);
         // Alpha is scaled and truncated. Alpha 255 at opacity 0.5 gives 127.
         this.group.draw(canvas, this.matrix, (int)((float)alpha * opacity));
      }

   }

   @Override
   public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
      MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public Path getPath() {
      // Mirrors draw with no parent matrix or opacity: one transformed copy of the group path per
      // index, added into a freshly reset path.
      Path groupPath = this.group.getPath();
      this.path.reset();
      float copiesValue = (Float)this.copies.getValue();
      float offsetValue = (Float)this.offset.getValue();
      int copyCount = (int)copiesValue;

      for(int i = copyCount - 1; i >= 0; --i) {
         this.matrix.set(this.transform.getMatrixForRepeater((float)i + offsetValue));
         this.path.addPath(groupPath, this.matrix);
      }

      return this.path;
   }
}
