/*
 * Fans each drag callback out to the indicators in layouts whose mode equals the event's mode, and
 * reports their combined size. Callers fill the public list directly.
 */
package refresh;

import com.prilanor.android.view.draglib.Mode;

import java.util.ArrayList;
import java.util.List;

public final class LayoutGroup implements ModeView {
    public final List<IndicatorBase> layouts = new ArrayList<>(2);

    public LayoutGroup() {
    }

    @Override
    public void onProgress(float progress, Mode current) {
        for (ModeView view : layouts) {
            if (current == view.getMode()) {
                view.onProgress(progress, current);
            }
        }
    }

    @Override
    public void onStart(Mode from) {
        for (ModeView view : layouts) {
            if (from == view.getMode()) {
                view.onStart(from);
            }
        }
    }

    @Override
    public void onRelease(Mode from) {
        for (ModeView view : layouts) {
            if (from == view.getMode()) {
                view.onRelease(from);
            }
        }
    }

    @Override
    public int getViewSize() {
        int total = 0;
        for (ModeView view : layouts) {
            // Every indicator's size is added regardless of its mode; for example, a 50dp start
            // indicator plus a 50dp end indicator gives 100dp.
            total += view.getViewSize();
        }
        return total;
    }

    @Override
    public Mode getMode() {
        // A group can span several modes, so it has no mode of its own, and callers must expect
        // null.
        return null;
    }
}
