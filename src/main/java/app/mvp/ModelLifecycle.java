package app.mvp;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

/**
 * A model or presenter bound to a component for its lifetime, with its state saved and restored
 * alongside the component's.
 */
public interface ModelLifecycle {

    void bind(ViewComponent component);

    void unbind();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
}
