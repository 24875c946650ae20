/*
 * Fragment that passes activity results and lifecycle events to the LifecycleDelegate in callback.
 * It records the request code of its latest startActivityForResult and forwards only a result
 * carrying that code. onCreate links the delegate back to this fragment, so callback must be set
 * before then. While callback is null every hook adds nothing beyond the base behaviour.
 */
package app.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class LifecycleFragment extends Fragment {

    public LifecycleDelegate callback;
    public static final int DEFAULT_CODE = 0;
    /**
     * Starts as the current time in milliseconds mod 1000, a value from 0 to 999, until a request
     * is started.
     */
    public int requestCode = (int) (System.currentTimeMillis() % 1000L);

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        this.requestCode = requestCode;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && callback != null) {
            callback.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != callback) {
            callback.fragment = this;
            callback.logger.debug("onCreate LifecycleFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != callback) callback.logger.debug("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != callback) callback.logger.debug("onDestroy");
    }
}
