/*
 * Shared target for LifecycleFragment: holds a logger tagged with the runtime subclass's simple
 * name, links to the fragment and activity, and receives forwarded activity results.
 */
package app.lifecycle;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.prilanor.android.app.lifecycle.LifecycleActivity;
import com.prilanor.android.logcat.Logcat;

public class LifecycleDelegate {

    public Logcat logger;
    public LifecycleFragment fragment;
    public LifecycleActivity activity;

    public LifecycleDelegate() {
        logger = new Logcat(getClass().getSimpleName(), null);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        throw null;
    }
}
