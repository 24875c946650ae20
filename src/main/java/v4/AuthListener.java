package v4;

import androidx.annotation.NonNull;

import com.prilanor.android.social.AuthInfo;

/** Told how a sign-in through an outside app ended. */
public interface AuthListener {
    void onAuthComplete(@NonNull AuthInfo authInfo);

    void onAuthCancel();

    void onAuthError(@NonNull KwaiErrorResult errorResult);
}
