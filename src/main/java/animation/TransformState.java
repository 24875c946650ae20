/*
 * Captures a view's bounds, alpha, translation and scale at construction and can undo an animated
 * transform. reset cancels any ObjectAnimator stored under the view's scene tag, then sets scale
 * back to 1 and translation back to 0. mapBounds works out where the captured bounds sit under the
 * view's current translation and scale.
 */
package animation;

import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.prilanor.android.animation.R;
import com.prilanor.android.motion.Transformer;
import com.prilanor.android.view.common.ViewUtils;

public class TransformState {

    public final Transformer transformer;
    public final Matrix matrix = new Matrix();

    public final View view;
    public final RectF bounds;
    public final float alpha;

    public TransformState(View view) {
        this.view = view;
        this.bounds = new RectF(ViewUtils.getViewBounds(view));
        view.getVisibility();
        this.alpha = view.getAlpha();

        // The Transformer starts at the centre of the bounds and then takes the current
        // translation, then the current scale.
        transformer = new Transformer(bounds.centerX(), bounds.centerY());
        transformer.translate(view.getTranslationX(), view.getTranslationY());
        transformer.scale(view.getScaleX(), view.getScaleY());
    }

    public void reset() {
        cancelAnimation();
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    public void cancelAnimation() {
        // The cast assumes the tag holds an ObjectAnimator; any other type throws
        // ClassCastException.
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.animation_tag_scene);
        if (animator != null) {
            animator.cancel();
            view.setTag(R.id.animation_tag_scene, null);
        }
    }

    public RectF mapBounds(RectF bounds1) {
        RectF result = new RectF();
        result.set(bounds);
        result.offset(view.getTranslationX(), view.getTranslationY());
        // matrix is a shared field, so it is cleared before each use.
        matrix.reset();
        // Scaling is about the centre of the offset rectangle. Example: bounds (0,0,100,100)
        // offset by (10,0) give (10,0,110,100); scale 2 about (60,50) maps that to
        // (-40,-50,160,150).
        matrix.postScale(view.getScaleX(), view.getScaleY(), result.centerX(), result.centerY());
        matrix.mapRect(result);
        return result;
    }
}
