/*
 * One-method hook taking a non-null ViewComponent and a nullable URI string; DebugFlags.forwarder
 * holds one.
 */
package app.imagetool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;

/**
 * @usage Uri转发器
 */
public interface UriForwarder {
    void forwardUri(@NonNull ViewComponent component, @Nullable String uri);
}
