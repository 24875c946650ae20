/*
 * Singleton LiveData observer for camera state changes. onChanged casts each delivered value to
 * CameraState and has no other visible effect; the observer keeps no state of its own.
 */
package com.prilanor.android.module.graphic.ip.camare;

import androidx.camera.core.CameraState;
import androidx.lifecycle.Observer;

import java.util.Objects;

public final class CameraStateObserver implements Observer {
    public static final CameraStateObserver instance = new CameraStateObserver();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A value that is not a CameraState makes this cast throw ClassCastException.
        CameraState cameraState = (CameraState) value;
        int i = CaptureFragment.retryCount;
        Objects.toString(cameraState);
    }
}
