/*
 * Reports a view's size, screen position and window position to a SizeCallback after each global
 * layout pass. Both the view and the callback are held through weak references, so this listener
 * does not keep them reachable. Once either one has been cleared, the listener unregisters itself
 * from the observer it was given.
 */
package com.prilanor.android.view.core.container;

import android.view.View;
import android.view.ViewTreeObserver;

import com.prilanor.android.view.core.container.ViewRects.SizeCallback;
import com.prilanor.android.view.core.container.ViewRects.ViewSize;

import java.lang.ref.WeakReference;

public class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewTreeObserver observer;
    public final WeakReference viewRef;
    public final WeakReference callbackRef;

    public LayoutWatcher(WeakReference viewRef, WeakReference callbackRef, ViewTreeObserver observer) {
        this.viewRef = viewRef;
        this.callbackRef = callbackRef;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        View view = (View) viewRef.get();
        SizeCallback callback = (SizeCallback) callbackRef.get();
        if (null == view || null == callback) {
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so only a live observer is touched.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
            return;
        }
        ViewSize viewSize = new ViewSize();
        viewSize.height = view.getHeight();
        viewSize.width = view.getWidth();
        int[] location = new int[2];
        // The screen coordinates go into lawX/lawY and are copied out before the same array is
        // reused for the window coordinates.
        view.getLocationOnScreen(location);
        viewSize.lawX = location[0];
        viewSize.lawY = location[1];

        view.getLocationInWindow(location);
        viewSize.x = location[0];
        viewSize.y = location[1];
        callback.onSizeChanged(viewSize);
    }


}
