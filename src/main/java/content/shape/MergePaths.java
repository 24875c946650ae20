/*
 * Produces a cached Path from a keyframe path animation and merges it with the simultaneous trim
 * paths collected in setContents. A change to the path animation or to any of those trim paths
 * reaches onValueChanged, which clears the cache and invalidates the drawable. The next getPath
 * call then rebuilds the path. Trim paths are only gathered if setContents runs before getPath
 * merges.
 */
package content.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import shape.ShapePath;

import java.util.List;

public class MergePaths implements MainPoster, BaseKeyframeAnimation.AnimationListener {
   public final Path path = new Path();
   public final LottieDrawable drawable;
   public PathMerger mergedPaths = new PathMerger();
   public final boolean simultaneous;
   /**
    * True means path already holds the current result. getPath sets it after building, and
    * onValueChanged clears it.
    */
   public boolean pathDirty;
   public final BaseKeyframeAnimation<?, Path> pathAnimation;

   public MergePaths(LottieDrawable drawable, BaseLayer layer, ShapePath shape) {
      // Taken from shape.hidden. When true, getPath yields an empty path.
      this.simultaneous = shape.hidden;
      this.drawable = drawable;
      this.pathAnimation = (shape.shapePath).createAnimation();
      layer.addAnimation(this.pathAnimation);
      this.pathAnimation.listeners.add(this);
   }

   @Override
   public void onValueChanged() {
      this.pathDirty = false;
      this.drawable.invalidateSelf();
   }

   @Override
   public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
      for(int i = 0; i < contentsBefore.size(); ++i) {
         Content content = contentsBefore.get(i);
         if (content instanceof TrimPathContent) {
            TrimPathContent trimPath = (TrimPathContent)content;
            if (trimPath.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
               this.mergedPaths.contents.add(trimPath);
               trimPath.listeners.add(this);
            }
         }
      }

   }

   @Override
   public Path getPath() {
      if (this.pathDirty) {
         return this.path;
      } else {
         // Reset happens before either branch, so the flagged case returns an empty but cached
         // path.
         this.path.reset();
         if (this.simultaneous) {
            this.pathDirty = true;
            return this.path;
         } else {
            this.path.set((Path)this.pathAnimation.getValue());
            // Even-odd fill is set before merging, so the merge works on that fill rule.
            this.path.setFillType(Path.FillType.EVEN_ODD);
            this.mergedPaths.merge(this.path);
            this.pathDirty = true;
            return this.path;
         }
      }
   }
}
