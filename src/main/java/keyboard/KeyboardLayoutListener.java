/*
 * Global layout listener that turns the gap between the display height and the bottom of the
 * popup's visible frame into a keyboard height. It passes that height, with the current
 * orientation, to the popup's dispatchHeight. The kind field selects the behaviour; only kind 0 is
 * handled, and the constructor always sets it.
 */
package keyboard;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;



/**
 * kind 0: 测量键盘高度并分发给 KeyboardPopup (SoftInputObserver adjusts its content height with a
 * listener of its own)
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;

    public final Object target;

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0: {
                KeyboardPopup popup = (KeyboardPopup) target;
                // Nothing is measured or dispatched while the popup has no content view.
                if (popup.contentView != null) {
                    Point displaySize = new Point();
                    popup.activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

                    Rect contentViewRect = new Rect();
                    popup.contentView.getWindowVisibleDisplayFrame(contentViewRect);

                    int orientation = popup.activity.getResources().getConfiguration().orientation;

                    // Example: a display height of 2000 and a visible frame bottom of 1200 give
                    // 800. With no keyboard, the frame reaches the display bottom and the result
                    // is 0.
                    int keyboardHeight = displaySize.y - contentViewRect.bottom;

                    // A zero gap is reported as NO_HEIGHT.
                    if (keyboardHeight == 0) {
                        popup.dispatchHeight(KeyboardPopup.NO_HEIGHT,orientation);
                    } else {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            popup.dispatchHeight(keyboardHeight,orientation);
                        } else {
                            popup.dispatchHeight(keyboardHeight,orientation);
                        }
                    }
                }
                return;
            }
        }
    }

    public KeyboardLayoutListener(KeyboardPopup popup) {
        kind = 0;
        this.target = popup;
    }
}
