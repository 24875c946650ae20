package app.ui.progress;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.BaseDialog;

/**
 * What a dialog tells its owner: it was closed (onStart, when closing without an answer), or one
 * of its buttons was tapped (onSuccess or onFailure; CommonAlertDialog hands its cancel to onSuccess
 * and its yes to onFailure). onSuccess and onFailure close the dialog; onStart does nothing unless
 * overridden.
 */
public abstract class StateCallback {

    public void onStart(@NonNull BaseDialog dialog) {
    }

    public void onSuccess(@NonNull BaseDialog dialog) {
        dialog.dismiss();
    }

    public void onFailure(@NonNull BaseDialog dialog) {
        dialog.dismiss();
    }
}
