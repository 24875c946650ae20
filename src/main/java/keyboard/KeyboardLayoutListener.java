package keyboard;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.prilanor.android.data.DataKits;

import compat.SoftInputObserver;
import app.util.DeviceUtils;

/**
 * kind 0: 测量键盘高度并分发给 KeyboardPopup；kind 1: 按可见区域调整 SoftInputObserver 的内容高度
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;

    public final Object target;

    @Override
    public void onGlobalLayout() {
        // Kind 0 means the target is a KeyboardPopup; any other kind means it is a
        // SoftInputObserver.
        switch (kind) {
            case 0: {
                KeyboardPopup popup = (KeyboardPopup) target;
                if (popup.contentView != null) {
                    Point displaySize = new Point();
                    popup.activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

                    Rect contentViewRect = new Rect();
                    popup.contentView.getWindowVisibleDisplayFrame(contentViewRect);

                    int orientation = popup.activity.getResources().getConfiguration().orientation;

                    // Keyboard height is display height minus the bottom of the visible frame,
                    // e.g. 2340 - 1500 = 840.
                    int keyboardHeight = displaySize.y - contentViewRect.bottom;

                    // A zero gap means the keyboard is hidden, and NO_HEIGHT (0) is sent.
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
            default: {
                SoftInputObserver observer = (SoftInputObserver) target;
                // Keeps the first non-zero measured height; later layouts never overwrite it.
                if (observer.measuredHeight == 0 && observer.contentView.getMeasuredHeight() != 0) {
                    observer.measuredHeight = observer.contentView.getMeasuredHeight();
                }
                Rect rect = new Rect();
                int height = observer.contentView.getHeight();
                observer.contentView.getWindowVisibleDisplayFrame(rect);
                int usableHeight;
                // With flag bit 16 set, the visible frame alone is taken as the usable height.
                if (DataKits.containBit(observer.flags, 16)) {
                    usableHeight = rect.bottom - rect.top;
                } else {
                    int rootHeight = observer.contentView.getRootView().getHeight();
                    // More than a quarter of the root hidden means a keyboard is up; the status
                    // bar height is added back.
                    if (rootHeight - rect.height() > rootHeight / 4) {
                        usableHeight = rect.height() + DeviceUtils.getStatusBarHeight(observer.contentView.getContext());
                    } else {
                        usableHeight = Math.max(height, rect.height());
                    }
                }
                // The layout is changed only when usable height differs from the last one, which
                // avoids a relayout loop.
                if (usableHeight != observer.usableHeight) {
                    int parentHeight = ((ViewGroup) observer.contentView.getParent()).getHeight();
                    // Height is fixed when over a quarter of the parent is covered; otherwise -1
                    // (match parent) restores full height.
                    if (parentHeight - usableHeight > parentHeight / 4) {
                        observer.layoutParams.height = usableHeight;
                    } else {
                        observer.layoutParams.height = -1;
                    }
                    observer.contentView.requestLayout();
                    observer.usableHeight = usableHeight;
                }
                return;
            }
        }
    }

    public KeyboardLayoutListener(SoftInputObserver observer) {
        kind = 1;
        this.target = observer;
    }

    public KeyboardLayoutListener(KeyboardPopup popup) {
        kind = 0;
        this.target = popup;
    }
}
