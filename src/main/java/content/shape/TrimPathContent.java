/*
 * Holds the start, end and offset animations of a trim path and registers all of them on the
 * layer. Whenever any of them changes, it forwards the change to every listener in its own list.
 * MergePaths, for example, subscribes there to learn when a trim affects its cached path. It
 * consumes no other contents, so setContents does nothing.
 */
package content.shape;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
   /**
    * Subscribers to this trim path. MergePaths adds itself here when it collects a SIMULTANEOUSLY
    * trim.
    */
   public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
   public final boolean simultaneous;
   /**
    * MergePaths compares this against SIMULTANEOUSLY to decide whether to collect this trim.
    */
   public final ShapeTrimPath.Type type;
   public final BaseKeyframeAnimation<?, Float> startAnimation;
   public final BaseKeyframeAnimation<?, Float> endAnimation;
   public final BaseKeyframeAnimation<?, Float> offsetAnimation;

   public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
      this.simultaneous = trimPath.f;
      this.type = trimPath.b;
      this.startAnimation = (trimPath.c).createAnimation();
      this.endAnimation = (trimPath.d).createAnimation();
      this.offsetAnimation = (trimPath.e).createAnimation();
      layer.addAnimation(this.startAnimation);
      layer.addAnimation(this.endAnimation);
      layer.addAnimation(this.offsetAnimation);
      // All three animations report to this object, so a change in any of them triggers one
      // fan-out.
      this.startAnimation.listeners.add(this);
      this.endAnimation.listeners.add(this);
      this.offsetAnimation.listeners.add(this);
   }

   @Override
   public void onValueChanged() {
      // Walks the list by index in registration order, calling each listener once per change.
      for(int i = 0; i < this.listeners.size(); ++i) {
         (this.listeners.get(i)).onValueChanged();
      }

   }

   @Override
   public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
   }
}
