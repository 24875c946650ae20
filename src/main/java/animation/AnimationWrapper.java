/*
 * Wraps an Animation loaded from a resource so it can stand wherever an Animation is expected. The
 * overridden getters, setters and lifecycle calls all go to the loaded instance. start and
 * startNow also post frameCallback on the view. It then runs on every animation frame until the
 * end handler in listener removes it, or until the next start or startNow clears it first.
 * endListener optionally receives the start, repeat and end events that listener passes on.
 */
package animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.annotation.AnimRes;

import com.prilanor.android.data.DefaultInterface;

public class AnimationWrapper extends Animation {
    /**
     * Target view: start runs the inner animation on it, and frameCallback is posted to its queue
     * and removed from it.
     */
    public View view;
    /**
     * The inner animation loaded in the constructor; every overridden method reads or writes this
     * instance, not the wrapper's own inherited state.
     */
    public Animation animation;
    /**
     * Optional receiver for the events forwarded by listener; while it is null those events are
     * dropped.
     */
    public EmptyAnimationListener endListener;
    /**
     * Reposts itself with postOnAnimation each time it runs, so once posted it runs on every
     * animation frame until view.removeCallbacks takes it off the queue.
     */
    public Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            view.postOnAnimation(this);
        }
    };

    /**
     * Passes start, repeat and end events on to endListener when one is set.
     */
    public Animation.AnimationListener listener = new AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (AnimationWrapper.this.endListener != null) {
                AnimationWrapper.this.endListener.onAnimationEnd(animation);
            }
            // This runs even when endListener is null, so every end event stops the repost loop.
            view.removeCallbacks(frameCallback);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (AnimationWrapper.this.endListener != null) {
                AnimationWrapper.this.endListener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (AnimationWrapper.this.endListener != null) {
                AnimationWrapper.this.endListener.onAnimationStart(animation);
            }
        }
    };

    /**
     * The animation is loaded with the view's context; an unknown resource id makes loadAnimation
     * throw Resources.NotFoundException.
     */
    public AnimationWrapper(View view, @AnimRes int animId) {
        super();
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animId);
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void cancel() {
        animation.cancel();
    }

    @Override
    public long computeDurationHint() {
        return animation.computeDurationHint();
    }

    @Override
    public int getBackgroundColor() {
        return animation.getBackgroundColor();
    }

    @Override
    public boolean getDetachWallpaper() {
        return animation.getDetachWallpaper();
    }

    @Override
    public long getDuration() {
        return animation.getDuration();
    }

    @Override
    public boolean getFillAfter() {
        return animation.getFillAfter();
    }

    @Override
    public boolean getFillBefore() {
        return animation.getFillBefore();
    }

    @Override
    public Interpolator getInterpolator() {
        return animation.getInterpolator();
    }

    @Override
    public int getRepeatCount() {
        return animation.getRepeatCount();
    }

    @Override
    public int getRepeatMode() {
        return animation.getRepeatMode();
    }

    @Override
    public long getStartOffset() {
        return animation.getStartOffset();
    }

    @Override
    public long getStartTime() {
        return animation.getStartTime();
    }

    /**
     * Frame computation is delegated, so transform, fill and end state all follow the inner
     * animation's timing.
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return animation.getTransformation(currentTime, outTransformation);
    }

    @Override
    public int getZAdjustment() {
        return animation.getZAdjustment();
    }

    @Override
    public boolean hasEnded() {
        return animation.hasEnded();
    }

    @Override
    public boolean hasStarted() {
        return animation.hasStarted();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        animation.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean isFillEnabled() {
        return animation.isFillEnabled();
    }

    @Override
    public boolean isInitialized() {
        return animation.isInitialized();
    }

    /**
     * Clears only the inner animation's state; a frameCallback already posted by start stays
     * queued.
     */
    @Override
    public void reset() {
        animation.reset();
    }

    @Override
    public void restrictDuration(long durationMillis) {
        animation.restrictDuration(durationMillis);
    }

    @Override
    public void scaleCurrentDuration(float scale) {
        animation.scaleCurrentDuration(scale);
    }

    @Override
    public void setBackgroundColor(int bg) {
        animation.setBackgroundColor(bg);
    }

    @Override
    public void setDetachWallpaper(boolean detachWallpaper) {
        animation.setDetachWallpaper(detachWallpaper);
    }

    @Override
    public void setDuration(long durationMillis) {
        animation.setDuration(durationMillis);
    }

    @Override
    public void setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
    }

    @Override
    public void setFillBefore(boolean fillBefore) {
        animation.setFillBefore(fillBefore);
    }

    @Override
    public void setFillEnabled(boolean fillEnabled) {
        animation.setFillEnabled(fillEnabled);
    }

    @Override
    public void setInterpolator(Context context, int resID) {
        animation.setInterpolator(context, resID);
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        animation.setRepeatCount(repeatCount);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        animation.setRepeatMode(repeatMode);
    }

    @Override
    public void setStartOffset(long startOffset) {
        animation.setStartOffset(startOffset);
    }

    @Override
    public void setStartTime(long startTimeMillis) {
        animation.setStartTime(startTimeMillis);
    }

    @Override
    public void setZAdjustment(int zAdjustment) {
        animation.setZAdjustment(zAdjustment);
    }

    /**
     * Removing before posting leaves exactly one copy of frameCallback queued, so calling start
     * again does not stack repost loops. The view is given the inner animation, not the wrapper,
     * so it reads the inner instance's transformations.
     */
    @Override
    public void start() {
        view.removeCallbacks(frameCallback);
        view.postOnAnimation(frameCallback);
        view.startAnimation(animation);
    }

    /**
     * Sets up the loop the same way as start, but only marks the inner animation as started now;
     * nothing here attaches it to the view.
     */
    @Override
    public void startNow() {
        view.removeCallbacks(frameCallback);
        view.postOnAnimation(frameCallback);
        animation.startNow();
    }

    @Override
    public boolean willChangeBounds() {
        return animation.willChangeBounds();
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return animation.willChangeTransformationMatrix();
    }

    /**
     * The scaled overload also delegates, so both getTransformation variants reach the same inner
     * animation.
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        return animation.getTransformation(currentTime, outTransformation, scale);
    }

    @Override
    public void setInterpolator(Interpolator i) {
        animation.setInterpolator(i);
    }

    /**
     * Adds no members to DefaultInterface.AnimationListener; endListener is typed with this class.
     */
    public static class EmptyAnimationListener extends DefaultInterface.AnimationListener {
    }
}
