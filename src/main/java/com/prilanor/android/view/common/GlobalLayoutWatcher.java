/*
 * After each global layout pass, reports a view's size and its on-screen and in-window position to
 * a PositionListener. It reports only when the new values differ from the PositionInfo the
 * listener last stored. Both the view and the listener are held weakly. Once either is cleared,
 * the watcher unregisters itself from the observer it was given.
 */
package com.prilanor.android.view.common;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<View> viewRef;
    public final WeakReference<PositionListener> listenerRef;
    public final ViewTreeObserver observer;

    public GlobalLayoutWatcher(WeakReference<View> weakReference, WeakReference<PositionListener> weakReference2, ViewTreeObserver viewTreeObserver) {
        this.viewRef = weakReference;
        this.listenerRef = weakReference2;
        this.observer = viewTreeObserver;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        View view = this.viewRef.get();
        PositionListener positionListener = this.listenerRef.get();
        // Removing a listener from a dead ViewTreeObserver throws, so isAlive is checked first; a
        // dead observer is simply left.
        if (view == null || positionListener == null) {
            if (this.observer.isAlive()) {
                this.observer.removeOnGlobalLayoutListener(this);
                return;
            }
            return;
        }
        final PositionInfo positionInfo = new PositionInfo();
        positionInfo.height = view.getHeight();
        positionInfo.width = view.getWidth();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        positionInfo.screenX = iArr[0];
        positionInfo.screenY = iArr[1];
        int[] iArr2 = new int[2];
        view.getLocationInWindow(iArr2);
        positionInfo.windowX = iArr2[0];
        positionInfo.windowY = iArr2[1];
        // A null stored position never equals a new one, so the first layout always reports.
        if (!positionInfo.equals(positionListener.position)) {
            // Stored before the callback, so a listener reading position sees the new value.
            positionListener.position = positionInfo;
            positionListener.onPositionChanged(positionInfo);
        }
    }
}
