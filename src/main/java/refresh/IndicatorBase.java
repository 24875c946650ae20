/*
 * Base for drag indicators: a LinearLayout bound to one mode, one orientation and one RefreshBase.
 * It forwards each progress, start and release callback to an optional delegate ModeView that is
 * set through setLayout. Subclasses override these callbacks but must call super so that the
 * delegate still receives them.
 */
package refresh;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

public abstract class IndicatorBase extends LinearLayout implements ModeView {
    public final Mode mode;
    public final Orientation orientation;
    public final RefreshBase refreshBase;
    /**
     * This stays null until setLayout is called, and until then the callbacks skip forwarding.
     */
    public ModeView delegate;

    public IndicatorBase(Context context, Mode mode, Orientation orientation, RefreshBase refreshBase) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        this.refreshBase = refreshBase;
    }

    @Override
    @CallSuper
    public void onProgress(float progress, Mode current) {
        if (delegate != null) {
            delegate.onProgress(progress, current);
        }
    }

    @Override
    @CallSuper
    public void onStart(Mode from) {
        if (delegate != null) {
            delegate.onStart(from);
        }
    }

    @Override
    @CallSuper
    public void onRelease(Mode from) {
        if (delegate != null) {
            delegate.onRelease(from);
        }
    }

    @Override
    public final Mode getMode() {
        return mode;
    }

    @Override
    public int getViewSize() {
        if (Orientation.VERTICAL == orientation) {
            // Before the first measure pass the measured size is 0, so a 50dp default is reported
            // along the drag axis.
            return getMeasuredHeight() > 0 ? getMeasuredHeight() : ViewUtils.dpToPx(getContext(), 50.0f);
        } else {
            return getMeasuredWidth() > 0 ? getMeasuredWidth() : ViewUtils.dpToPx(getContext(), 50.0f);
        }
    }

    public final void setLayout(ModeView modeView) {
        this.delegate = modeView;
    }
}
