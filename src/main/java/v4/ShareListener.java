package v4;

import androidx.annotation.NonNull;

/** Told how a share to an outside app ended. */
public interface ShareListener {
    void onShareComplete();

    void onShareError(@NonNull KwaiErrorResult errorResult);

    void onShareCancel();
}
