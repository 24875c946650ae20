package checkable;

import android.view.View;

import com.prilanor.android.view.core.container.ViewRects;

/**
 * Whether a checkable leaf view's check state follows its container: as for the containers, when
 * its parent is a checking container that checks its children.
 */
public final class CheckHelper {
    public static boolean isAutoCheckEnabled(View view) {
        return ViewRects.isParentIdle(view);
    }
}
