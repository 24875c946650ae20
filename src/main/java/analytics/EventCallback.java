/*
 * Callback that receives either a map of serializable extras, possibly null, or an action with its
 * extra string; EMPTY ignores both calls, for callers that must pass some callback.
 */
package analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

public interface EventCallback {

    EventCallback EMPTY = new EventCallback() {
        @Override
        public void onExtras(@Nullable Map<String, ? extends Serializable> extras) {
        }

        @Override
        public void onEvent(@NonNull String action, @NonNull String extra) {
        }
    };

    void onExtras(@Nullable Map<String, ? extends Serializable> extras);

    void onEvent(@NonNull String action, @NonNull String extra);
}
