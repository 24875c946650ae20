/*
 * Base for callbacks that UploadListener.onSuccess runs with the session id and remote URL; the
 * default does nothing.
 */
package app.upload;

import org.jetbrains.annotations.NotNull;

public abstract class SuccessCallback {
    public void onSuccess(@NotNull String sessionId, @NotNull String backUrl)  {

    }
}
