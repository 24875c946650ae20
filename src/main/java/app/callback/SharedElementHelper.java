/*
 * Wraps shared-element transition callbacks, one wrapper for the framework callback type and one
 * for the androidx compat type. Each wrapper forwards every callback unchanged to its delegate and
 * returns the delegate's results. The one addition is that onSharedElementStart sets the outer
 * started flag, so a single helper instance shows whether a transition using either wrapper has
 * begun. Both wrappers are inner classes, so they are created through a helper instance and write
 * to that instance's flag.
 */
package app.callback;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.SharedElementCallback;

import java.util.List;
import java.util.Map;

public class SharedElementHelper {

    /**
     * Starts false and is set to true by either wrapper's onSharedElementStart. Nothing shown here
     * resets it, so it records that a start has happened at least once.
     */
    public boolean started;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class FrameworkCallbackWrapper extends android.app.SharedElementCallback {
        /**
         * Must be non-null, because each override calls it without a check.
         */
        public final android.app.SharedElementCallback delegate;

        public FrameworkCallbackWrapper(android.app.SharedElementCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            // The Parcelable returned here is what the framework later passes to
            // onCreateSnapshotView to rebuild the view.
            return delegate.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }

        @Override
        public View onCreateSnapshotView(Context context, Parcelable snapshot) {
            return delegate.onCreateSnapshotView(context, snapshot);
        }

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            delegate.onMapSharedElements(names, sharedElements);
        }

        @Override
        public void onRejectSharedElements(List<View> rejectedSharedElements) {
            delegate.onRejectSharedElements(rejectedSharedElements);
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            delegate.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @Override
        public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            // The flag is set before forwarding, so it is already true even if the delegate
            // throws.
            started = true;
            delegate.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, android.app.SharedElementCallback.OnSharedElementsReadyListener listener) {
            // The transition waits until the listener is told it is ready, so this responsibility
            // passes entirely to the delegate.
            delegate.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
        }
    }

    /**
     * Same forwarding as the framework wrapper, but for the androidx callback. It has no API-level
     * restriction on the class itself.
     */
    public class CompatCallbackWrapper extends SharedElementCallback {
        public final SharedElementCallback delegate;

        public CompatCallbackWrapper(SharedElementCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            return delegate.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }

        @Override
        public View onCreateSnapshotView(Context context, Parcelable snapshot) {
            return delegate.onCreateSnapshotView(context, snapshot);
        }

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            delegate.onMapSharedElements(names, sharedElements);
        }

        @Override
        public void onRejectSharedElements(List<View> rejectedSharedElements) {
            delegate.onRejectSharedElements(rejectedSharedElements);
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            delegate.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @Override
        public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            started = true;
            delegate.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
            // As in the framework wrapper, the delegate decides when to signal the ready listener.
            delegate.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
        }
    }
}
