/*
 * Abstract container that wraps a content view of type T and holds the drag tuning values: mode,
 * reset and delay durations, trigger distance and bounce factor. Subclasses create the content
 * view and report the state, the direction and whether refreshing is allowed. The setters store
 * any value they are given and only log an error when a value is out of range.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Px;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.State;

public abstract class RefreshBase<T extends View> extends SuperFrameLayout {

    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);
    public int resetDuration = 500;
    public int delayDuration = 2000;
    public float minTriggerDistance;
    public float bounceFactor = 1.7f;
    public T originView;
    public Mode mode = Mode.Start;
    public boolean fakeMode;

    public RefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        // The default trigger distance is 50dp converted to pixels.
        setMinTriggerDis(ViewUtils.dpToPx(context, 50.0f));
    }

    /**
     * Subclasses may override this; CircleProgressLayout reads it in onMeasure to choose which
     * axis to fix.
     */
    public Orientation getDefaultOrientation() {
        return Orientation.VERTICAL;
    }

    public abstract void setOnRefreshListener(RefreshListener<T> listener);

    public abstract T createOriginView(Context context, AttributeSet attrs);

    public abstract State getState();

    public abstract Mode getDirectory();

    public abstract boolean isRefreshable();

    /**
     * The value is kept even when it is below 0.1; the check afterwards only logs the problem.
     */
    public final void setBounceFactor(@FloatRange(from = 0.1) float bounceFactor) {
        this.bounceFactor = bounceFactor;
        if (bounceFactor < 0.1f) {
            logger.log(LoggerLevel.ERROR, "Bounce factor less than 0.1");
        }
    }

    public final void setDelayDuration(int delayDuration) {
        this.delayDuration = delayDuration;
        if (delayDuration < 0) {
            logger.log(LoggerLevel.ERROR, "Reset delay duration factor less than 1");
        }
    }

    public final void setFakeMode(boolean fakeMode) {
        this.fakeMode = fakeMode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMinTriggerDis(@Px int distance) {
        this.minTriggerDistance = distance;
        if (distance < 1) {
            logger.log(LoggerLevel.ERROR, "Min Trigger distance less than 1");
        }
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (originView != null) {
            // The content view's own overscroll effect is shown only when dragging is disabled, so
            // it never competes with the drag. If originView is still null, the setting is not
            // applied now.
            originView.setOverScrollMode(Mode.Disable == this.mode ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }

    public final T getOriginView() {
        return originView;
    }

    public final void setResetDuration(int resetDuration) {
        this.resetDuration = resetDuration;
        if (resetDuration < 1) {
            logger.log(LoggerLevel.ERROR, "Reset duration factor less than 1");
        }
    }
}
