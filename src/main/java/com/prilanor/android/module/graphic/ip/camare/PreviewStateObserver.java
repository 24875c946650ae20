/*
 * Singleton LiveData observer that writes each PreviewView.StreamState it receives to the error
 * log under the tag previewState. This lets preview stream transitions, such as idle to streaming,
 * be traced.
 */
package com.prilanor.android.module.graphic.ip.camare;

import android.util.Log;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.Observer;

public final class PreviewStateObserver implements Observer {
    public static final PreviewStateObserver instance = new PreviewStateObserver();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        PreviewView.StreamState streamState = (PreviewView.StreamState) value;
        int i = CaptureFragment.retryCount;
        Log.e("previewState", "previewStreamState  " + streamState);
    }
}
