/*
 * Callback that receives a view component of the declared component type.
 */
package app.callback;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

public interface ComponentConsumer<Component extends ViewComponent> {
    void accept(@NonNull Component component);
}
